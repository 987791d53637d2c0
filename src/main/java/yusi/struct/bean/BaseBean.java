package yusi.struct.bean;

/**
 * A response that carries the server's status (0 when it succeeded) and its message.
 */
public class BaseBean implements JavaBean {
    /**
     * Any value other than 0 makes DataModel report a failure.
     */
    public int status;
    public String msg;
}
