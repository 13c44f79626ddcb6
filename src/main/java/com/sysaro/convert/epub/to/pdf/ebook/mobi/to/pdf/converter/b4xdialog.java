/*
 * Lays caller-built content, centered, on a dim overlay panel added over the parent view, puts up
 * to three buttons along the content's bottom edge and waits for one. _showcustom returns a
 * resumable sub waiting on dialog_closed; a button click calls _close, which removes the overlay
 * and raises that event with the button's code, and the code becomes the sub's result. _background
 * is both the overlay and the visible flag.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;

// a dialog over the parent: a dimmed background that holds the content, and a button for each text given
public class b4xdialog {
    public BA ba;
    public B4XViewWrapper _mparent = null;
    /**
     * Non-null only while a dialog is shown; _getvisible reads it.
     */
    public B4XViewWrapper _background = null;

    public String _initialize(BA _ba, B4XViewWrapper _parent) throws Exception {
        ba = new BA(_ba, this);
        _mparent = _parent;
        return "";
    }

    public Common.ResumableSubWrapper _showcustom(B4XViewWrapper _content, Object _yes, Object _no, Object _cancel)
            throws Exception {
        ResumableSub_ShowCustom rsub = new ResumableSub_ShowCustom(this, _content, new Object[]{_yes, _no, _cancel});
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public boolean _getvisible() throws Exception {
        return _background != null;
    }

    /**
     * Expects a shown dialog, as _background is dereferenced before being cleared.
     */
    public String _close(int _result) throws Exception {
        _background.RemoveView();
        _background = null;
        ba.raiseEvent(this, "dialog_closed", _result);
        return "";
    }

    public String _button_click() throws Exception {
        // The clicked button's tag holds the code set when it was created, -1 to -3.
        ButtonWrapper _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), Common.Sender(ba));
        _close((Integer) _b.getTag());
        return "";
    }

    public static class ResumableSub_ShowCustom extends BA.ResumableSub {
        b4xdialog parent;
        B4XViewWrapper _content;
        Object[] _texts;

        public ResumableSub_ShowCustom(b4xdialog parent, B4XViewWrapper _content, Object[] _texts) {
            this.parent = parent;
            this._content = _content;
            this._texts = _texts;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            switch (state) {
                case 0:
                    state = 1;
                    parent._background = new B4XViewWrapper.XUI().CreatePanel(parent.ba, "");
                    // Clickable so touches on the dim area stop here instead of reaching views
                    // beneath.
                    parent._background.getObject().setClickable(true);
                    // ARGB black with alpha 0x88, 136 of 255, so the parent stays visible through
                    // it.
                    parent._background.setColor(0x88000000);
                    // above the parent's other children, those added later too
                    parent._background.getObject().setZ(Common.DipToCurrent(24));
                    parent._mparent.AddView(parent._background.getObject(), 0, 0, parent._mparent.getWidth(),
                            parent._mparent.getHeight());
                    // Centering example: a 1080-wide parent and 900-wide content give left = (1080
                    // - 900) / 2 = 90; integer division drops an odd pixel.
                    parent._background.AddView(_content.getObject(), (parent._mparent.getWidth() - _content.getWidth()) / 2,
                            (parent._mparent.getHeight() - _content.getHeight()) / 2, _content.getWidth(), _content.getHeight());
                    // yes, no and cancel answer -1, -2 and -3
                    for (int _i = 0; _i <= 2; _i++) {
                        // An empty text leaves that slot without a button, so "" for cancel gives
                        // a two-button dialog.
                        if (BA.ObjectToString(_texts[_i]).length() > 0) {
                            ButtonWrapper _b = new ButtonWrapper();
                            _b.Initialize(parent.ba, "button");
                            _b.setText(BA.ObjectToCharSequence(_texts[_i]));
                            _b.setTag(-1 - _i);
                            // Slot i sits at i times 90 dip and is 88 dip wide, leaving 2 dip
                            // gaps; buttons cover the content's bottom 48 dip, and a skipped slot
                            // leaves its place empty.
                            _content.AddView(_b.getObject(), _i * Common.DipToCurrent(90), _content.getHeight()
                                    - Common.DipToCurrent(48), Common.DipToCurrent(88), Common.DipToCurrent(48));
                        }
                    }
                    Common.WaitFor("dialog_closed", parent.ba, this, null);
                    return;
                case 1:
                    state = -1;
                    Common.ReturnFromResumableSub(this, result[0]);
                    return;
                default:
            }
        }
    }
}
