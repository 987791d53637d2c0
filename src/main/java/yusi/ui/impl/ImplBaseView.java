/*
 * Concrete subclass of BaseView that adds no members or behaviour.
 */
package yusi.ui.impl;

import yusi.ui.base.BaseView;

public class ImplBaseView extends BaseView {

}
