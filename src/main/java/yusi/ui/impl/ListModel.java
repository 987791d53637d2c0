package yusi.ui.impl;

import yusi.listmodel.StructListModel;

/**
 * A struct-backed list of this package's screens.
 */
abstract class ListModel extends StructListModel {
}
