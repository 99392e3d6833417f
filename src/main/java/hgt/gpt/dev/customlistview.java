/*
 * Nests a ScrollView in a base panel and gives it one child, the items panel, into which item
 * panels are placed one under another at absolute positions. _totalheight is both the y of the
 * next item and the items panel's height, and _add keeps the two in step. _panels keeps the items
 * in add order, and _getitemfromview uses it to turn a tapped view back into an index. _initialize
 * must run before any other call.
 */
package hgt.gpt.dev;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * A vertically scrolling list of panels. Each item is a panel of its own height, stacked in the order
 * added.
 */
public class customlistview {
public PanelWrapper _mbase = null;
public PanelWrapper _itemspanel = null;
public java.util.ArrayList<PanelWrapper> _panels = null;
/**
 * Sum of all item heights so far; after items of 50 and 80 it is 130, which is where the third
 * item starts.
 */
public int _totalheight = 0;
/**
 * Builds a new, empty list in place of the one built before, whose view leaves the screen. Its view
 * (_asview) is added by the caller, who gives it its size.
 */
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
if (_mbase != null) _mbase.RemoveView();
_mbase = new PanelWrapper();
_mbase.Initialize(_ba,"");
_itemspanel = new PanelWrapper();
_itemspanel.Initialize(_ba,"");
ScrollView _scroll = new ScrollView(_ba.context);
_scroll.addView(_itemspanel.getObject(),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0));
_mbase.getObject().addView(_scroll,new BALayout.LayoutParams(0,0,BALayout.LayoutParams.MATCH_PARENT,BALayout.LayoutParams.MATCH_PARENT));
_panels = new java.util.ArrayList<PanelWrapper>();
_totalheight = 0;
return "";
}
public PanelWrapper  _asview() throws Exception{
return _mbase;
}
/**
 * Appends the panel as the last item, the list's width and the given height. Nothing reads the
 * value back.
 */
public String  _add(PanelWrapper _pnl,int _itemheight,Object _value) throws Exception{
// The width is read from the base panel when the item is added, so the base should already have
// its size before items go in.
_itemspanel.AddView((View)(_pnl.getObject()),0,_totalheight,_mbase.getWidth(),_itemheight);
_totalheight = _totalheight+_itemheight;
// The ScrollView sizes its child from these params, so the height must follow the total or the
// lower items could not be scrolled to.
_itemspanel.getObject().getLayoutParams().height = _totalheight;
_itemspanel.getObject().requestLayout();
_panels.add(_pnl);
return "";
}
/**
 * The index of the item whose panel is the view or holds it, or -1.
 */
public int  _getitemfromview(ConcreteViewWrapper _v) throws Exception{
View _view = _v.getObject();
// Climbs to the ancestor whose parent is the items panel, which is an item panel itself. A view
// outside the list climbs to null and yields -1.
while (_view != null && _view.getParent() != _itemspanel.getObject()) {
_view = _view.getParent() instanceof View ? (View) _view.getParent() : null;
}
for (int _i = 0; _i < _panels.size(); _i++) {
if (_panels.get(_i).getObject() == _view) return _i;
}
return -1;
}
public PanelWrapper  _getpanel(int _index) throws Exception{
return _panels.get(_index);
}
}
