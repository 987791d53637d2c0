package yusi.struct.bean;

/**
 * What a parsed server response is.
 */
public interface JavaBean {
}
