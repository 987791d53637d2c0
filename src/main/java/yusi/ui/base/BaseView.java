package yusi.ui.base;

/**
 * Base of the app's view implementations.
 */
public abstract class BaseView {
}
