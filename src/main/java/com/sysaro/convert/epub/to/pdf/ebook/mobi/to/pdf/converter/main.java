/*
 * Runs the converter's main screen: the user picks an ebook, it is uploaded to a remote conversion
 * server, the server is polled until the converted file is ready, and the result is downloaded
 * into the internal directory and listed as cards. Android lifecycle callbacks feed a B4A event
 * layer in which processBA, created by the first onCreate of the process, raises named events such
 * as activity_create, jobdone or complete that land on the static underscore methods. Long flows
 * run as ResumableSub state machines that return at each WaitFor and re-enter resume with the
 * event's arguments. The conversion path chains btn_openmain, sbSansangConvertFiles,
 * cmdrunconvert, sbStartConvertingMain, uploadbypasserror, finishuploading, taiveebook and
 * dd_Complete, and these steps pass data through static fields such as _strpathebookfileinput and
 * _str_name_file_ketqua. Ad, consent and remote-config setup start from _activity_create.
 */
package com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.StringFunctions2.stringfunctions2;
import b4a.example.dateutils;

import com.aghajari.rv.Amir_RVUtils;
import com.aghajari.rv.Amir_RecyclerView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACPopupMenuWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;
import de.donmanfred.NumberProgressBarWrapper;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import net.seifhadjhassen.uploadmanager.UploadManager;

/**
 * Implements B4AActivity so the event layer can add menu items and reach this instance. Static
 * fields keep state across activity instances and are reached by the static handlers. Instance
 * fields hold the views and helpers, which _globals recreates each time an instance finishes its
 * first layout.
 */
public class main extends AppCompatActivity implements B4AActivity {
    public static int _background_color;
    public static int _backgroundcolor;
    /**
     * The three ad unit ids start empty here. _activity_create fills each one through
     * starter._decryptidads, and Setup_InitMyAds reads them when it builds the interstitial, the
     * banner and the open ad.
     */
    public static String _banner_unit_id = "";
    /**
     * Gate for showing an app-open ad in _activity_resume. Code that is about to launch another
     * activity (store page, email, share, picker, document creation, the interstitial) clears it
     * first, so coming back from that activity skips the open ad. _activity_resume then sets it to
     * true again after each check, so only the next resume is skipped.
     */
    public static boolean _canshowopenads;
    /**
     * Set from _getdinhdanginput in sbStartConvertingMain right before the upload, and sent as the
     * "from" upload parameter by _uploadfilefixhttp11.
     */
    public static String _dinhdanginput = "";
    /**
     * Holds the spinner choice with its "Convert To: " prefix removed and lowercased, for example
     * "Convert To: PDF" becomes "pdf". _uploadfilefixhttp11 sends it as one of the upload
     * parameters.
     */
    public static String _dinhdangoutput = "";
    public static boolean _hasapptoads;
    public static boolean _hasnewversion;
    public static String _idapptoads = "";
    public static String _idtoupdate = "";
    public static String _inter_unit_id = "";
    public static Object _ion;
    public static int _itemcolor;
    public static String _mail_reportissues = "";
    /**
     * Titles of the card popup menu. The item at index i gets action number i + 1 in
     * _makeitemmenu, and AcMenu_ItemClicked maps those numbers back: 1 opens, 2 shares, 3 deletes
     * and 4 saves as.
     */
    public static String[] _menuitems;
    public static String _noticetoads = "";
    public static String _noticetoupdate = "";
    public static String _open_unit_id = "";
    public static String _ourapplinkggplay = "";
    public static RuntimePermissions _rp;
    public static int _selecteditemcolor;
    public static stringfunctions2 _sf2;
    public static String _sitepolicyaddress = "";
    /**
     * Upload address returned by sbTraVeSrvToConvert. finishuploading derives the status-polling
     * address from it, so it must stay set until the conversion ends.
     */
    public static String _srv_to_convert_ebook = "";
    /**
     * File name of the conversion result inside the internal directory: the input's base name, a
     * dot, then the chosen format. For example "novel.epub" converted to pdf gives "novel.pdf".
     * taiveebook deletes any old copy, and dd_Complete writes and checks it.
     */
    public static String _str_name_file_ketqua = "";
    /**
     * File name part of the cached input. sbSansangConvertFiles uses its extension to leave the
     * input's own format out of the spinner choices.
     */
    public static String _strdangxulyfilenay = "";
    /**
     * Full path of the input's copy in the internal cache directory. sbSansangConvertFiles sets
     * it, _cmdrunconvert_click checks that it still exists, and the upload reads the file from it.
     */
    public static String _strpathebookfileinput = "";
    public static String _urlconfigload = "";
    public static B4XViewWrapper.XUI _xui;
    /**
     * Reset to false by every onCreate and set by WaitForLayout once the root layout has a width.
     * This makes afterFirstLayout run at most once per create, even if several polls are still
     * queued.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * in place.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * True until the first activity_create of the process has been raised. The value passed to
     * that event tells _activity_create whether this is the first time.
     */
    static boolean isFirst = true;
    /**
     * The live instance. Every static handler reaches views and helpers through it, so those
     * handlers assume it is set. onCreate and onResume set it, and onPause clears it unless
     * dontPause is true.
     */
    public static main mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it if
     * it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide event dispatcher. It is created once by the first onCreate and outlives
     * individual activity instances, which only add their own activityBA to it.
     */
    public static BA processBA;
    /**
     * Guards initializeProcessGlobals so the modules' process globals are reset only once per
     * process.
     */
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether an activity_keypress handler exists, so the lookup is done only on the first
     * key press. It stays null until then.
     */
    private Boolean onKeySubExist = null;
    /**
     * Same lazy cache as onKeySubExist, for the activity_keyup handler used by onKeyUp.
     */
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public ImageViewWrapper _img_logoapp = null;
    /**
     * Loading popup shown full screen by _activity_create. It is closed by the back key, by a
     * received open ad, or when the open ad fails to load.
     */
    public b4xdialog _dialogloading = null;
    public fileutils _myfile = null;
    public openebookfile_class _openfile = null;
    public JavaObject _nt = null;
    public adsutils _mymainads = null;
    public AdViewWrapper _mybannerads = null;
    public AdViewWrapper.InterstitialAdWrapper _myiad_main = null;
    /**
     * Output formats that can be offered. sbSansangConvertFiles copies every entry except the
     * input's own extension into the spinner as "Convert To: X".
     */
    public List _listoutputformat = null;
    public ButtonWrapper _button1 = null;
    public PanelWrapper _pnlfilesaved = null;
    public ButtonWrapper _buttonmoreapps = null;
    public nhanhailandeexitapp _dbq = null;
    public TabStripViewPager _tabmain = null;
    public LabelWrapper _lbltile_app = null;
    public LabelWrapper _lblcurrentconverting = null;
    public LabelWrapper _lblphantram = null;
    public Amir_RecyclerView _recycler = null;
    /**
     * Backing list of _typesortnewestfiles entries for the recycler, newest first.
     * sbLoadPDFListConverted replaces it on each reload, and popup-menu positions index into it.
     */
    public List _root = null;
    public NumberProgressBarWrapper _processbarvalue = null;
    public PanelWrapper _pnl_mainconverting = null;
    public ButtonWrapper _cmdrunconvert = null;
    public LabelWrapper _lbl_guide_howtouse = null;
    public SpinnerWrapper _spn_outputformat = null;
    public ButtonWrapper _btn_gotoconvert = null;
    public PanelWrapper _pnl_emtydownload = null;
    public ButtonWrapper _btn_openmain = null;
    public dateutils _dateutils = null;
    public downloadservice _downloadservice = null;
    public httputils2servicesave _httputils2servicesave = null;
    public srv_uploadingfix _srv_uploadingfix = null;
    public starter _starter = null;
    public act_caidatbosungchoapp _act_caidatbosungchoapp = null;
    public pdf_buil_inreader _pdf_buil_inreader = null;
    public utils _utils = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the platform setup before this class touches processBA or sets the content view.
        super.onCreate(savedInstanceState);
        // Set first so that WaitForLayout and any callback posted from here see this instance as
        // current.
        mostCurrent = this;
        // Only the first create in a process builds processBA. Later creates keep it and instead
        // finish an older instance that paused without finishing.
        if (processBA == null) {
            // The dispatcher uses the application context, not this activity, so it does not hold
            // a finished activity alive across recreations.
            processBA = new BA(getApplicationContext(), null, null,
                    "com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter",
                    "com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter.main");
            processBA.loadHtSubs(getClass());
            // Stores the screen density so dip values can be converted later, for example 32 dip
            // becomes 96 pixels at density 3.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previous = main.previousOne;
            if (previous != null) {
                Activity activity = previous.get();
                // The identity check keeps a recreated activity from finishing itself when
                // previousOne still points at it.
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (main).");
                    activity.finish();
                }
            }
        }
        // Events are held as paused until afterFirstLayout clears the flag, after activity_create
        // has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the previous instance's activity BA. afterFirstLayout installs a new weak
        // reference to this instance's BA.
        processBA.sharedProcessBA.activityBA = null;
        // BALayout is the root view that layouts load into. Its size is frozen by WaitForLayout
        // once it is known.
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When startFromActivity returns true the layout poll is started here with a 5 ms delay.
        // Otherwise waitForLayout is only handed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while the layout wait was pending, so a stale
        // instance stops here.
        if (this != mostCurrent) {
            return;
        }
        // Builds a per-instance BA bound to the layout. The process BA keeps only a weak reference
        // to it, so a destroyed activity is not held.
        activityBA = new BA(this, layout, main.processBA, "com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter",
                "com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter.main");
        main.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts view id numbering for this instance's layout.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode raises SHELL and CREATE with this instance's objects, then rebinds _activity
        // to the shell's wrapper.
        if (BA.isShellModeRuntimeCheck(main.processBA)) {
            if (isFirst) {
                main.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            main.processBA.raiseEvent2(null, true, "CREATE", true,
                    "com.sysaro.convert.epub.to.pdf.ebook.mobi.to.pdf.converter.main", main.processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are reset once, then this instance's globals are reset on every create.
        // Both must run before activity_create, because _activity_create calls _initialize on
        // objects that _globals has just created.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // Raises _activity_create with the first-time flag. isFirst is cleared afterwards, so only
        // one create per process receives true.
        main.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // The create handler can start other work that replaces this instance, so the check is
        // repeated before resume is raised.
        if (this != mostCurrent) {
            return;
        }
        // Unpauses event delivery and raises activity_resume directly, because onResume skipped
        // posting ResumeMessage while activityBA was still null.
        main.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        main.processBA.raiseEvent(null, "activity_resume");
        // Asks the platform to rebuild the options menu so items added during create appear.
        // Reflection keeps this working on API levels that lack the method, and any error is only
        // printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on first use, so an activity that never adds items keeps it null and
        // onCreateOptionsMenu shows no menu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists.
            // Reflection errors are printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has built the menu itself, so the default items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> items = this.menuItems;
        // Returning false with no items tells the platform not to show a menu.
        if (items == null) {
            return false;
        }
        for (B4AMenuItem item : items) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // Items flagged addToBar are shown in the action bar when there is room.
                    // Setting this through reflection avoids failing on older API levels.
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem,
                                MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item raises "<eventName>_click" with its name lowercased using the BA culture,
            // so handler lookup matches lowercase method names.
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button is routed to activity_actionbarhomeclick and consumed. Other
        // items use the click listeners set in onCreateOptionsMenu.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Always returns true, so the menu is shown whatever the hook does.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a handler exists.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        // The Class object is used as the event target for jobs and downloads, and as the class
        // name passed to JavaObject in _getba.
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any activity event is raised.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and above the back key is handled one message later through
            // HandleKeyDelayed, and is reported as consumed at once. Whether the activity finishes
            // is decided when the posted runnable runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys are handled synchronously. A false result from runDirectly falls through
            // to the platform default.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null result, meaning the handler returned nothing, counts as handled and consumes
            // the key.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one instead of the
        // launch intent.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before the first layout
        // raises nothing.
        if (_activity == null) {
            return;
        }
        // A pause from an instance that is no longer current must not pause processBA for the
        // current one.
        if (this != mostCurrent) {
            return;
        }
        // Open message boxes are dismissed so they do not leak past the pause.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // The finishing flag reaches _activity_pause as its userclosed argument.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // With dontPause set, the pause event is raised but processBA stays active and mostCurrent
        // keeps this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is paused but not finishing is remembered, so the next onCreate
        // can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference keeps a later onCreate from trying to finish an already destroyed
        // activity.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores this instance as current before the resume event is posted.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null, and afterFirstLayout raises
        // activity_resume itself. Later resumes post ResumeMessage so the event runs after
        // onResume returns.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA dispatches the result to the callback that was registered when the activity
        // was started for a result.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the "globals" event, which runs _globals to create this instance's view and
        // helper objects.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per requested permission, pairing each name with
        // whether its grant code equals PERMISSION_GRANTED (0). Two permissions produce two
        // events.
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static boolean isAnyActivityVisible() {
        // Uses non-short-circuit OR, so all three mostCurrent fields are read. The result is true
        // if any of the three activities is current.
        return mostCurrent != null | act_caidatbosungchoapp.mostCurrent != null
                | pdf_buil_inreader.mostCurrent != null;
    }

    public static void _acmenu_itemclicked(ACMenuItemWrapper _item) throws Exception {
        // Popup-menu clicks are handled by a resumable sub, because the save-as action has to wait
        // for the document picker.
        new ResumableSub_AcMenu_ItemClicked(null, _item).resume(processBA, null);
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The loading popup is attached to the activity root and filled with a full-screen panel
        // that shows layout_loading and the app icon. It covers startup until an open ad arrives,
        // an open ad fails, or the user presses back.
        mostCurrent._dialogloading._initialize(mostCurrent.activityBA,
                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                mostCurrent._activity.getObject()));
        B4XViewWrapper _panel1 = _xui.CreatePanel(processBA, "");
        _panel1.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _panel1.LoadLayout("layout_loading", mostCurrent.activityBA);
        mostCurrent._img_logoapp.setBitmap(B4AApplication.getIcon().getObject());
        mostCurrent._dialogloading._showcustom(_panel1, "", "", "");
        // Each ad unit id is passed through starter._decryptidads before Setup_InitMyAds uses it
        // later in this method.
        _banner_unit_id = starter._decryptidads("");
        _inter_unit_id = starter._decryptidads("");
        _open_unit_id = starter._decryptidads("");
        _sf2._initialize(processBA);
        mostCurrent._myfile._initialize(processBA);
        // Fills the seven candidate output formats that sbSansangConvertFiles later filters into
        // the spinner.
        mostCurrent._listoutputformat.Initialize();
        mostCurrent._listoutputformat.AddAll(Common.ArrayToList(new String[]{"pdf", "epub", "mobi", "", "",
                "txt", "html"}));
        // _dbq is given the prompt text it uses when _activity_keypress passes it the back key.
        mostCurrent._dbq._initialize(processBA, "Press back again to exit");
        // The thread policy is relaxed before the remote-config download and the rest of startup.
        _sbenablemodespecial();
        mostCurrent._nt.InitializeContext(processBA);
        mostCurrent._openfile._initialize(processBA);
        // Starts the remote config download. The call returns at the sub's first WaitFor, so setup
        // below does not wait for the network.
        _sbnapvalueremote();
        // _sbreadcolorcode returns the theme color as a number string, which is parsed through
        // double back to int. For example "-16776961" becomes the int -16776961.
        mostCurrent._activity.setColor((int) Double.parseDouble(_sbreadcolorcode("colorPrimary")));
        // Loads the main layout into the activity, then a page of the tab strip.
        mostCurrent._activity.LoadLayout("manhinh_dautien", mostCurrent.activityBA);
        mostCurrent._tabmain.LoadLayout("manhinh_chuyendoi", BA.ObjectToCharSequence(""));
        _background_color = (int) Double.parseDouble(_sbreadcolorcode("colorPrimary"));
        mostCurrent._activity.setColor(_background_color);
        mostCurrent._tabmain.LoadLayout("", BA.ObjectToCharSequence(""));
        _background_color = (int) Double.parseDouble(_sbreadcolorcode("colorPrimary"));
        mostCurrent._pnlfilesaved.setColor(Colors.RGB(46, 46, 58));
        mostCurrent._lbltile_app.setText(BA.ObjectToCharSequence(B4AApplication.getLabelName()));
        // Draws the bottom bar with the first tab highlighted.
        _sbbottomnavmenu(0);
        // Ad and consent setup, and the storage-permission request, run last, after the views
        // exist.
        _setup_initmyads();
        _request_mystorepermission();
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyEvent.KEYCODE_BACK) {
            // Closes the loading popup first if it is still showing, then hands the press to _dbq.
            if (mostCurrent._dialogloading._getvisible()) {
                mostCurrent._dialogloading._close(0);
            }
            mostCurrent._dbq._exitnow();
            // Returning true marks the key as handled, so HandleKeyDelayed does not finish the
            // activity itself.
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // The ad helper is told about the app going to the background only when the user is
        // leaving.
        if (_userclosed) {
            mostCurrent._mymainads._background();
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Shows an app-open ad only when no outside activity was just launched, then re-arms the
        // gate for the next resume. Errors from the ad helper are recorded, not thrown.
        if (_canshowopenads) {
            try {
                mostCurrent._mymainads._showopenadifavailable(0);
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        }
        _canshowopenads = true;
        return "";
    }

    public static String _btn_gotoconvert_click() throws Exception {
        // Scrolls the tab strip to the first page with animation.
        mostCurrent._tabmain.ScrollTo(0, true);
        return "";
    }

    public static void _btn_openmain_click() throws Exception {
        new ResumableSub_btn_openmain_Click(null).resume(processBA, null);
    }

    public static String _button1_click() throws Exception {
        // Opens the act_caidatbosungchoapp activity.
        Common.StartActivity(processBA, act_caidatbosungchoapp.getObject());
        return "";
    }

    public static String _buttonmoreapps_click() throws Exception {
        JavaObject _jo = new JavaObject();
        _jo.InitializeContext(processBA);
        // Shows a dialog through DisplayDialogBeautyMoreApp with the event name "moreappdialog".
        // Its OK button therefore runs _moreappdialog_click. The icon is a character drawn into a
        // bitmap by _sbconvertasciitobmp.
        _jo.RunMethod("DisplayDialogBeautyMoreApp", new Object[]{"moreappdialog",
                "Thank you for your using. If you want to view more our app, you can view it on Google Play!",
                "View more my our apps", "More apps",
                _sbconvertasciitobmp(BA.ObjectToString(Common.Chr(61474)), 30.0F).getObject(),
                Colors.RGB(58, 92, 101), Color.WHITE});
        return "";
    }

    public static String _card_mobile_onbind(PanelWrapper _cardpanel, _typesortnewestfiles _data, int _position,
            int _layouttype) throws Exception {
        // Reads child views by index. This relies on the add order in _card_mobile_oncreate: image
        // 0, menu 1, title 2, date 3, the label at index 4 (used here for the size), open 5, share
        // 6, delete 7 and item action 9.
        PanelWrapper _custompanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) _cardpanel.GetView(0).getObject());
        ImageViewWrapper _cardimage = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                (ImageView) _custompanel.GetView(0).getObject());
        LabelWrapper _menu = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _custompanel.GetView(1).getObject());
        LabelWrapper _lblfiletitle = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _custompanel.GetView(2).getObject());
        LabelWrapper _datetimefilelbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _custompanel.GetView(3).getObject());
        LabelWrapper _filesizelbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _custompanel.GetView(4).getObject());
        LabelWrapper _lblopen = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _custompanel.GetView(5).getObject());
        LabelWrapper _lblshare = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _custompanel.GetView(6).getObject());
        LabelWrapper _lbldelete = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _custompanel.GetView(7).getObject());
        // The popup menu is rebuilt on every bind, because its item ids encode this card's
        // position and recycled cards change position.
        _makeitemmenu((ACPopupMenuWrapper) _menu.getTag(), _position);
        PanelWrapper _itemaction = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) _custompanel.GetView(9).getObject());
        // The item-action panel carries the whole entry, so _itemaction_click can tell a PDF from
        // other files.
        _itemaction.setTag(_data);
        _lblfiletitle.setText(BA.ObjectToCharSequence(_data.FileNameStr));
        String _datetimeadd = _sbformatdtfile(_data.DateValue);
        _filesizelbl.setText(BA.ObjectToCharSequence("Size: " + _sbformatfilesze(_data.Size)));
        _datetimefilelbl.setText(BA.ObjectToCharSequence(_datetimeadd));
        // Lays out the card top to bottom: title, then the image below it, then date, size and a
        // row of action labels. Each later view is placed from the previous view's top plus
        // height.
        _lblfiletitle.SetLayout(Common.DipToCurrent(2), Common.DipToCurrent(2),
                _custompanel.getWidth() - Common.DipToCurrent(24), Common.DipToCurrent(32));
        // The title grows to fit its text but is never shorter than 32 dip.
        _lblfiletitle.setHeight((int) Common.Max(_gettextheight(_lblfiletitle), Common.DipToCurrent(32)));
        // image keeps a 16:9 ratio
        double _imagewidth9 = (_custompanel.getWidth() - Common.DipToCurrent(4)) * 9;
        // With a 180 dip card, the image width is 176 dip and its height is 176 * 9 / 16 = 99 dip.
        _cardimage.SetLayout(Common.DipToCurrent(2),
                Common.DipToCurrent(2) + _lblfiletitle.getTop() + _lblfiletitle.getHeight(),
                _custompanel.getWidth() - Common.DipToCurrent(4), (int) (_imagewidth9 / 16.0));
        // The menu label sits in the top-right 32 dip square, and its height is then set to its
        // text height.
        _menu.SetLayout(_custompanel.getWidth() - Common.DipToCurrent(32), Common.DipToCurrent(2),
                Common.DipToCurrent(32), Common.DipToCurrent(32));
        _menu.setHeight((int) _gettextheight(_menu));
        _datetimefilelbl.SetLayout(Common.DipToCurrent(2), _cardimage.getTop() + _cardimage.getHeight(),
                _custompanel.getWidth() - Common.DipToCurrent(4), Common.DipToCurrent(32));
        _datetimefilelbl.setHeight((int) _gettextheight(_datetimefilelbl));
        _filesizelbl.SetLayout(_lblfiletitle.getLeft(), _datetimefilelbl.getTop() + _datetimefilelbl.getHeight(),
                _datetimefilelbl.getWidth(), Common.DipToCurrent(30));
        _filesizelbl.setHeight((int) _gettextheight(_filesizelbl));
        _lblopen.SetLayout(Common.DipToCurrent(2),
                _filesizelbl.getTop() + _filesizelbl.getHeight() + Common.DipToCurrent(2),
                Common.DipToCurrent(32), Common.DipToCurrent(32));
        _lblopen.setHeight((int) _gettextheight(_lblopen));
        // The open, share and delete labels carry the file name in their tags, which their click
        // handlers read.
        _lblopen.setTag(_data.FileNameStr);
        _lblshare.SetLayout(_lblopen.getLeft() + _lblopen.getWidth() + Common.DipToCurrent(2),
                _filesizelbl.getTop() + _filesizelbl.getHeight() + Common.DipToCurrent(2), Common.DipToCurrent(32),
                Common.DipToCurrent(32));
        _lblshare.setHeight((int) _gettextheight(_lblshare));
        _lblshare.setTag(_data.FileNameStr);
        // The delete label is aligned 34 dip from the right edge, on the same row as open and
        // share.
        _lbldelete.SetLayout(_custompanel.getWidth() - Common.DipToCurrent(34),
                _filesizelbl.getTop() + _filesizelbl.getHeight() + Common.DipToCurrent(2), Common.DipToCurrent(32),
                Common.DipToCurrent(32));
        _lbldelete.setHeight((int) _gettextheight(_lbldelete));
        _lbldelete.setTag(_data.FileNameStr);
        // Heights are set bottom-up: the inner panel ends 8 dip below the action row, and the card
        // ends 6 dip below the inner panel. The staggered grid therefore gets each card's real
        // height.
        _custompanel.setHeight(_lbldelete.getTop() + _lbldelete.getHeight() + Common.DipToCurrent(8));
        // The tap area is the inner panel minus 64 dip, so it does not cover the action row.
        _itemaction.setHeight(_custompanel.getHeight() - Common.DipToCurrent(32) - Common.DipToCurrent(32));
        _cardpanel.setHeight(_custompanel.getTop() + _custompanel.getHeight() + Common.DipToCurrent(6));
        return "";
    }

    public static String _card_mobile_oncreate(PanelWrapper _cardpanel, int _spancount) throws Exception {
        // Placeholder height. _card_mobile_onbind resizes the card to fit its content on every
        // bind.
        _cardpanel.setHeight(Common.DipToCurrent(124));
        // Children are added in a fixed order that _card_mobile_onbind reads back by index.
        // Inserting or reordering views here shifts those indexes.
        PanelWrapper _custompanel = new PanelWrapper();
        _custompanel.Initialize(mostCurrent.activityBA, "SectionHolder");
        _cardpanel.AddView(_custompanel.getObject(), Common.DipToCurrent(3), Common.DipToCurrent(3),
                _cardpanel.getWidth() - Common.DipToCurrent(6), Common.DipToCurrent(118));
        // Both gradient stops use the same color, so the card background is flat with 4 dip
        // rounded corners.
        GradientDrawable _gradientdrawable = new GradientDrawable();
        android.graphics.drawable.GradientDrawable.Orientation _orientation = BA.getEnumFromString(
                android.graphics.drawable.GradientDrawable.Orientation.class, "TOP_BOTTOM");
        _gradientdrawable.Initialize(_orientation, new int[]{_backgroundcolor, _backgroundcolor});
        _gradientdrawable.setCornerRadius(Common.DipToCurrent(4));
        _custompanel.setBackground(_gradientdrawable.getObject());
        _custompanel.setElevation(Common.DipToCurrent(2));
        ImageViewWrapper _cardimage = new ImageViewWrapper();
        _cardimage.Initialize(mostCurrent.activityBA, "Image");
        _cardimage.setGravity(Gravity.FILL);
        // Every card starts with the same asset image. Bind does not change the bitmap.
        _cardimage.setBitmap(Common.LoadBitmap(File.getDirAssets(), "pdfoutputconverter.png").getObject());
        _custompanel.AddView(_cardimage.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(32),
                Common.DipToCurrent(122), Common.DipToCurrent(122));
        LabelWrapper _menu = new LabelWrapper();
        _menu.Initialize(mostCurrent.activityBA, "Menu");
        _menu.setGravity(Gravity.CENTER);
        _menu.setTextColor(Color.WHITE);
        // The label shows a single character from the Material Icons font, chosen by its character
        // code.
        _menu.setTypeface(TypefaceWrapper.getMATERIALICONS());
        _menu.setText(BA.ObjectToCharSequence(Common.Chr(58836)));
        _menu.setTextSize(25.0F);
        ACPopupMenuWrapper _popupmenu = new ACPopupMenuWrapper();
        // The popup is anchored to the menu label and stored in its tag. _menu_click shows it, and
        // its event prefix "AcMenu" routes clicks to _acmenu_itemclicked.
        _popupmenu.Initialize(mostCurrent.activityBA, "AcMenu", _menu.getObject());
        _menu.setTag(_popupmenu);
        _custompanel.AddView(_menu.getObject(), _custompanel.getWidth() - Common.DipToCurrent(32),
                Common.DipToCurrent(2), Common.DipToCurrent(32), Common.DipToCurrent(32));
        LabelWrapper _lblfiletitle = new LabelWrapper();
        _lblfiletitle.Initialize(mostCurrent.activityBA, "Title");
        _lblfiletitle.setGravity(Bit.Or(Gravity.TOP, Gravity.LEFT));
        _lblfiletitle.setTextColor(Color.WHITE);
        _lblfiletitle.setTypeface(TypefaceWrapper.LoadFromAssets("proximanovafont.ttf"));
        _lblfiletitle.setTextSize(14.0F);
        _custompanel.AddView(_lblfiletitle.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(2),
                _custompanel.getWidth() - Common.DipToCurrent(32), Common.DipToCurrent(32));
        LabelWrapper _datetimefilelbl = new LabelWrapper();
        _datetimefilelbl.Initialize(mostCurrent.activityBA, "Datetimelbl");
        _datetimefilelbl.setGravity(Bit.Or(Gravity.TOP, Gravity.LEFT));
        _datetimefilelbl.setTextColor(Color.WHITE);
        _datetimefilelbl.setTypeface(TypefaceWrapper.LoadFromAssets("proximanovafont.ttf"));
        _datetimefilelbl.setTextSize(12.0F);
        _custompanel.AddView(_datetimefilelbl.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(8),
                _custompanel.getWidth() - Common.DipToCurrent(32), Common.DipToCurrent(32));
        LabelWrapper _description = new LabelWrapper();
        _description.Initialize(mostCurrent.activityBA, "Description");
        _description.setGravity(Bit.Or(Gravity.TOP, Gravity.LEFT));
        _description.setTextColor(Color.WHITE);
        _description.setTypeface(TypefaceWrapper.LoadFromAssets("proximanovafont.ttf"));
        _description.setTextSize(12.0F);
        // Long text in this label is cut off with an ellipsis at the end instead of wrapping past
        // its height.
        _description.setEllipsize("END");
        _custompanel.AddView(_description.getObject(), _datetimefilelbl.getLeft(),
                _datetimefilelbl.getTop() + _datetimefilelbl.getHeight(), _datetimefilelbl.getWidth(),
                Common.DipToCurrent(32));
        LabelWrapper _lblopen = new LabelWrapper();
        _lblopen.Initialize(mostCurrent.activityBA, "lblopen");
        _lblopen.setGravity(Gravity.CENTER);
        _lblopen.setTextColor(Color.WHITE);
        _lblopen.setTypeface(TypefaceWrapper.getMATERIALICONS());
        _lblopen.setText(BA.ObjectToCharSequence(Common.Chr(59550)));
        _lblopen.setTextSize(23.0F);
        _custompanel.AddView(_lblopen.getObject(), Common.DipToCurrent(2),
                _description.getTop() + _description.getHeight(), Common.DipToCurrent(32), Common.DipToCurrent(32));
        LabelWrapper _lblshare = new LabelWrapper();
        _lblshare.Initialize(mostCurrent.activityBA, "lblshare");
        _lblshare.setGravity(Gravity.CENTER);
        _lblshare.setTextColor(Color.WHITE);
        _lblshare.setTypeface(TypefaceWrapper.getMATERIALICONS());
        _lblshare.setText(BA.ObjectToCharSequence(Common.Chr(59405)));
        _lblshare.setTextSize(23.0F);
        _custompanel.AddView(_lblshare.getObject(), Common.DipToCurrent(34),
                _description.getTop() + _description.getHeight(), Common.DipToCurrent(32), Common.DipToCurrent(32));
        LabelWrapper _lbldelete = new LabelWrapper();
        _lbldelete.Initialize(mostCurrent.activityBA, "lbldelete");
        _lbldelete.setGravity(Gravity.CENTER);
        // The delete icon is drawn in cyan, while the other icons are white.
        _lbldelete.setTextColor(Color.CYAN);
        _lbldelete.setTypeface(TypefaceWrapper.getMATERIALICONS());
        _lbldelete.setText(BA.ObjectToCharSequence(Common.Chr(59691)));
        _lbldelete.setTextSize(23.0F);
        _custompanel.AddView(_lbldelete.getObject(), _custompanel.getWidth() - Common.DipToCurrent(32),
                Common.DipToCurrent(2), Common.DipToCurrent(32), Common.DipToCurrent(32));
        LabelWrapper _lbleditor = new LabelWrapper();
        _lbleditor.Initialize(mostCurrent.activityBA, "lbleditor");
        _lbleditor.setGravity(Gravity.CENTER);
        _lbleditor.setTextColor(Color.DKGRAY);
        _lbleditor.setTypeface(TypefaceWrapper.getMATERIALICONS());
        _lbleditor.setText(BA.ObjectToCharSequence(Common.Chr(58313)));
        _lbleditor.setTextSize(23.0F);
        // The editor label is created hidden but still added, so it holds index 8 and the item
        // action stays at index 9.
        _lbleditor.setVisible(false);
        _custompanel.AddView(_lbleditor.getObject(), Common.DipToCurrent(34) + Common.DipToCurrent(34),
                _description.getTop() + _description.getHeight(), Common.DipToCurrent(32), Common.DipToCurrent(32));
        // The "ItemAction" panel starts 32 dip from the top, below the title row, and raises
        // _itemaction_click. SetClickEffect gives it a touch ripple.
        PanelWrapper _itemaction = new PanelWrapper();
        _itemaction.Initialize(mostCurrent.activityBA, "ItemAction");
        _custompanel.AddView(_itemaction.getObject(), 0, Common.DipToCurrent(32), _custompanel.getWidth(),
                _custompanel.getHeight() - Common.DipToCurrent(32) - Common.DipToCurrent(32)
                - Common.DipToCurrent(32));
        new AppCompatBase().SetClickEffect(mostCurrent.activityBA, _itemaction.getObject(), true);
        return "";
    }

    public static boolean _checkisvalidebookfile(String _dulieuvao) throws Exception {
        // Lowercases the path and tests it against each of the 17 suffixes in the table in turn,
        // returning true at the first match. The loop bound of 16 matches the table's last index.
        boolean _kq = false;
        Arrays.fill(new String[0], "");
        String[] _ksdinhdang = {"", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", ""};
        for (int _i = 0; _i <= 16; _i++) {
            if (_dulieuvao.toLowerCase().endsWith(_ksdinhdang[_i])) {
                _kq = true;
                break;
            }
        }
        return _kq;
    }

    public static String _cmdrunconvert_click() throws Exception {
        // The progress dialog is shown before the check. It is hidden here when the file is
        // missing; otherwise sbStartConvertingMain hides it.
        Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Converting....."));
        // The cached copy in the internal cache can disappear between selection and conversion, so
        // its existence is checked before uploading.
        if (File.Exists(_getpath(_strpathebookfileinput), _getfilename(_strpathebookfileinput))) {
            _sbstartconvertingmain();
        } else {
            Common.ProgressDialogHide();
            Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry this file is deleted, please other file"), false);
        }
        return "";
    }

    public static void _dd_complete(httpjobsave _job) throws Exception {
        // Raised by downloadservice through the "dd" event name set in _taiveebook.
        new ResumableSub_dd_Complete(null, _job).resume(processBA, null);
    }

    public static String _dd_progress(long _downloadedbytes, long _totaltodownload) throws Exception {
        try {
            // Progress-bar styling is set again on every callback.
            mostCurrent._processbarvalue.setTextSize(14.0F);
            mostCurrent._processbarvalue.setProgressTextColor(Color.WHITE);
            mostCurrent._processbarvalue.setProgressTextSize(25.0F);
            mostCurrent._processbarvalue.setProgressTextVisibility(true);
            mostCurrent._processbarvalue.setSuffix("%");
            // Both counts are widened to double before dividing, so the percent is not cut to zero
            // by integer division. For example 512000 of 2048000 bytes gives 25, and the label
            // shows 500 and 2000 in KB.
            double _d1 = _downloadedbytes;
            double _d2 = _totaltodownload;
            mostCurrent._processbarvalue.setProgress((int) (_d1 / _d2 * 100.0));
            mostCurrent._lblphantram.setText(BA.ObjectToCharSequence("Saving...."
                    + Common.NumberFormat(_d1 / 1024.0, 0, 0) + ""
                    + Common.NumberFormat(_d2 / 1024.0, 0, 0) + ""));
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _delete(String _path) throws Exception {
        JavaObject _jo = new JavaObject();
        _jo.InitializeContext(processBA);
        // The path is parked in the activity tag, because the dialog's OK button can only raise
        // the "deletefile_click" event, which carries no arguments.
        mostCurrent._activity.setTag(_path);
        _jo.RunMethod("DisplayDialogBeautyMoreApp", new Object[]{"deletefile",
                "Do you want to delete file?\n" + _path, "Delete file?", "Delete file?",
                _sbconvertasciitobmp(BA.ObjectToString(Common.Chr(61453)), 30.0F).getObject(),
                Colors.RGB(200, 71, 71), Color.WHITE});
        return "";
    }

    public static String _deletefile_click() throws Exception {
        try {
            // Reads the name back from the activity tag, deletes that file from the internal
            // directory and reloads the list. A failure is logged, not thrown.
            File.Delete(File.getDirInternal(), BA.ObjectToString(mostCurrent._activity.getTag()));
            _sbloadpdflistconverted();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _erroruploading(String _response) throws Exception {
        // Raised from uploadbypasserror's failure callback and used as the error path of
        // sbSansangConvertFiles. It shows a toast and re-enables the convert button and the format
        // spinner so the user can retry.
        Common.ToastMessageShow(BA.ObjectToCharSequence("Has error when converting, please connect to Internet and try again!"),
                false);
        mostCurrent._cmdrunconvert.setEnabled(true);
        mostCurrent._cmdrunconvert.setVisible(true);
        mostCurrent._spn_outputformat.setEnabled(true);
        return "";
    }

    public static void _finishuploading(String _response) throws Exception {
        // Raised with the upload server's response text once the upload completes.
        new ResumableSub_finishuploading(null, _response).resume(processBA, null);
    }

    public static String _footeritem_click() throws Exception {
        // The tapped overlay label's tag holds its tab index, 0 or 1. The bar is redrawn with that
        // item highlighted, and the tab strip jumps there without animation.
        LabelWrapper _tb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) Common.Sender(mostCurrent.activityBA));
        _sbbottomnavmenu((int) BA.ObjectToNumber(_tb.getTag()));
        mostCurrent._tabmain.ScrollTo((int) BA.ObjectToNumber(_tb.getTag()), false);
        return "";
    }

    public static Object _getba() throws Exception {
        JavaObject _jo = new JavaObject();
        // strip the leading "class " from the class name
        _jo.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
        return _jo.GetField("processBA");
    }

    public static String _getbasename(String _path) throws Exception {
        String _str = _getfilename(_path);
        // Takes the file name and cuts it at its last dot, for example "/x/book.v2.epub" gives
        // "book.v2".
        return _str.substring(0, _str.lastIndexOf("."));
    }

    public static JavaObject _getcontext() throws Exception {
        JavaObject _jo = new JavaObject();
        // A JavaObject bound to the current context, used in _uploadfilefixhttp11 as the upload's
        // context argument.
        _jo.InitializeContext(processBA);
        return _jo;
    }

    public static String _getdinhdanginput() throws Exception {
        // Lowercased extension of the cached input. "mobi" returns "mobi" and "html" returns
        // "html". Other extensions go through the remaining comparisons, which either return the
        // extension itself or an empty string.
        String _ext = _getfileext(_strpathebookfileinput).toLowerCase();
        String _format = "mobi";
        if (!_ext.equals("mobi") && !_ext.equals("")) {
            _format = "html";
            if (!_ext.equals("html") && !_ext.equals("")) {
                if (!_ext.equals("") && !_ext.equals("") && !_ext.equals("")) {
                    return _getfileext(_strpathebookfileinput).toLowerCase();
                }
                return "";
            }
        }
        return _format;
    }

    public static String _getfileext(String _src) throws Exception {
        // Everything after the last dot, for example "a.b.epub" gives "epub". A name with no dot
        // is returned whole, since lastIndexOf gives -1.
        return _src.substring(_src.lastIndexOf(".") + 1);
    }

    public static String _getfilename(String _src) throws Exception {
        // Everything after the last slash. A string with no slash is returned whole.
        return _src.substring(_src.lastIndexOf("/") + 1);
    }

    // menu item id: action number, then "0", then position + 1
    public static int[] _getitemmenuvalues(int _id) throws Exception {
        Common.LogImpl("", BA.NumberToString(_id), 0);
        String _s = BA.NumberToString(_id);
        // The first character is the action and the second is the "0" separator, which is skipped.
        // The rest is the position. For example id 105 decodes to [1, 5], and id 3012 decodes to
        // [3, 12].
        String _action = _s.substring(0, 1);
        String _position = _s.substring(2, _s.length());
        return new int[]{(int) Double.parseDouble(_action), (int) Double.parseDouble(_position)};
    }

    public static String _getpath(String _src) throws Exception {
        // The root path is its own parent.
        if (_src.equals("/")) {
            return "/";
        }
        int _end = _src.lastIndexOf("/");
        // A single trailing slash is removed first, so "/a/b/" and "/a/b" give the same parent.
        // For example "/a/b/c.epub" gives "/a/b", and "/a/" is trimmed to "/a" and gives "/".
        String _trimmed = _end == _src.length() - 1 ? _src.substring(0, _end) : _src;
        int _lastslash = _trimmed.lastIndexOf("/");
        // When the last slash is at index 0, one character is kept so the result is "/" rather
        // than an empty string.
        return _trimmed.substring(0, _lastslash != 0 ? _lastslash : 1);
    }

    public static float _gettextheight(LabelWrapper _lbl) throws Exception {
        // Uses the recycler utility to measure the label's current text at its current width.
        return new Amir_RVUtils().GetTextHeight(_lbl.getObject(), BA.ObjectToCharSequence(_lbl.getText()));
    }

    public static String _globals() throws Exception {
        // Creates fresh wrappers for this instance. _activity_create and the layout loads set them
        // up afterwards, so nothing reads them before that.
        mostCurrent._img_logoapp = new ImageViewWrapper();
        mostCurrent._dialogloading = new b4xdialog();
        mostCurrent._myfile = new fileutils();
        mostCurrent._openfile = new openebookfile_class();
        mostCurrent._nt = new JavaObject();
        mostCurrent._mymainads = new adsutils();
        mostCurrent._mybannerads = new AdViewWrapper();
        mostCurrent._myiad_main = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._listoutputformat = new List();
        mostCurrent._button1 = new ButtonWrapper();
        mostCurrent._pnlfilesaved = new PanelWrapper();
        mostCurrent._buttonmoreapps = new ButtonWrapper();
        mostCurrent._dbq = new nhanhailandeexitapp();
        mostCurrent._tabmain = new TabStripViewPager();
        mostCurrent._lbltile_app = new LabelWrapper();
        mostCurrent._lblcurrentconverting = new LabelWrapper();
        mostCurrent._lblphantram = new LabelWrapper();
        mostCurrent._recycler = new Amir_RecyclerView();
        mostCurrent._root = new List();
        // The popup titles are reset here with the per-instance globals, even though the field is
        // static.
        _menuitems = new String[]{"Open", "Share", "Delete", "Save as"};
        mostCurrent._processbarvalue = new NumberProgressBarWrapper();
        mostCurrent._pnl_mainconverting = new PanelWrapper();
        mostCurrent._cmdrunconvert = new ButtonWrapper();
        mostCurrent._lbl_guide_howtouse = new LabelWrapper();
        mostCurrent._spn_outputformat = new SpinnerWrapper();
        mostCurrent._btn_gotoconvert = new ButtonWrapper();
        mostCurrent._pnl_emtydownload = new PanelWrapper();
        mostCurrent._btn_openmain = new ButtonWrapper();
        return "";
    }

    public static Common.ResumableSubWrapper _ion_event(String _methodname, Object[] _args) throws Exception {
        // Handles the activity-result proxy's callback. _args[0] is the result code and _args[1]
        // is the returned intent. The wrapper lets callers wait for "complete".
        ResumableSub_ion_Event rsub = new ResumableSub_ion_Event(null, _methodname, _args);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _itemaction_click() throws Exception {
        PanelWrapper _pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) Common.Sender(mostCurrent.activityBA));
        _typesortnewestfiles _data = (_typesortnewestfiles) _pnl.getTag();
        // PDFs open in the in-app reader. Other formats go to the external open flow. The reader's
        // static file field is set before StartActivity so it is in place when the reader starts.
        if (_data.FileNameStr.toLowerCase().endsWith(".pdf")) {
            pdf_buil_inreader._currentpdffile = _data.FileNameStr;
            Common.StartActivity(processBA, pdf_buil_inreader.getObject());
            // An interstitial is offered right after the reader is launched.
            _main_fads_show();
        } else {
            _sbopensharefileconverted(_data.FileNameStr, true);
        }
        return "";
    }

    public static String _lbldelete_click() throws Exception {
        LabelWrapper _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) Common.Sender(mostCurrent.activityBA));
        // The tag holds the file name set during bind. Deletion goes through the confirmation
        // dialog in _delete.
        _delete(BA.ObjectToString(_lbl.getTag()));
        return "";
    }

    public static void _lblopen_click() throws Exception {
        new ResumableSub_lblopen_Click(null).resume(processBA, null);
    }

    public static String _lblshare_click() throws Exception {
        LabelWrapper _lbltemp = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) Common.Sender(mostCurrent.activityBA));
        // Share flow of the file helper, given the file name from the tag.
        mostCurrent._myfile._opensharefile(false, BA.ObjectToString(_lbltemp.getTag()));
        return "";
    }

    public static String _main_fads_show() throws Exception {
        // Clearing the gate means that returning from the interstitial does not also show an open
        // ad.
        _canshowopenads = false;
        try {
            // A ready ad is shown and the next one is requested at once. An ad that is not ready
            // is only requested, so a later call can show it.
            if (mostCurrent._myiad_main.getReady()) {
                mostCurrent._myiad_main.Show(mostCurrent.activityBA);
                _canshowopenads = false;
                mostCurrent._myiad_main.LoadAd(mostCurrent.activityBA);
            } else {
                mostCurrent._myiad_main.LoadAd(mostCurrent.activityBA);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _makeitemmenu(ACPopupMenuWrapper _popupmenu, int _position) throws Exception {
        // Clearing first matters because bind calls this again for recycled cards. Without it the
        // menu would collect duplicate entries.
        _popupmenu.GetMenu().Clear();
        int _last = _menuitems.length - 1;
        for (int _i = 0; _i <= _last; _i++) {
            // The id is built as a string: action number, then "0", then position + 1. For example
            // "Delete" (index 2) on position 4 gives "3" + "0" + "5" = 305.
            _popupmenu.AddMenuItem((int) Double.parseDouble(BA.NumberToString(_i + 1) + "0"
                    + BA.NumberToString(_position + 1)), BA.ObjectToCharSequence(_menuitems[_i]),
                    (Drawable) Common.Null);
        }
        return "";
    }

    public static String _menu_click() throws Exception {
        ConcreteViewWrapper _lbl = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) Common.Sender(mostCurrent.activityBA));
        ((ACPopupMenuWrapper) _lbl.getTag()).Show();
        return "";
    }

    public static String _moreappdialog_click() throws Exception {
        try {
            IntentWrapper _intent = new IntentWrapper();
            // Opens the store search for the publisher named in _ourapplinkggplay. If no app can
            // handle it, a toast is shown.
            _intent.Initialize("android.intent.action.VIEW", "market://search?q=pub:" + _ourapplinkggplay);
            _canshowopenads = false;
            Common.StartActivity(processBA, _intent.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Has error to open!"), false);
        }
        return "";
    }

    public static String _myiad_main_adclosed() throws Exception {
        _canshowopenads = false;
        try {
            // Requests the next interstitial as soon as one closes, so _main_fads_show finds it
            // ready later.
            mostCurrent._myiad_main.LoadAd(mostCurrent.activityBA);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _myopenad_failedtoreceivead(String _errormessage) throws Exception {
        try {
            // If the open ad fails to load, the startup loading popup is closed so the screen is
            // usable.
            if (mostCurrent._dialogloading._getvisible()) {
                mostCurrent._dialogloading._close(0);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static void _myopenad_receivead() throws Exception {
        // Runs as a resumable sub because it pauses 200 ms between closing the popup and showing
        // the ad.
        new ResumableSub_MyOpenAd_ReceiveAd(null).resume(processBA, null);
    }

    public static String _panel3_click() throws Exception {
        // Scrolls the tab strip to the saved-files page.
        mostCurrent._tabmain.ScrollTo(1, true);
        return "";
    }

    public static void initializeProcessGlobals() {
        // Runs each module's process globals in a fixed order, once per process. A failure is
        // rethrown unchecked, so startup stops instead of running with partly reset globals.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                dateutils._process_globals();
                _process_globals();
                downloadservice._process_globals();
                httputils2servicesave._process_globals();
                srv_uploadingfix._process_globals();
                starter._process_globals();
                act_caidatbosungchoapp._process_globals();
                pdf_buil_inreader._process_globals();
                utils._process_globals();
                httputils2service._process_globals();
                xuiviewsutils._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String _process_globals() throws Exception {
        _xui = new B4XViewWrapper.XUI();
        // True at process start, so the first resume may show an open ad.
        _canshowopenads = true;
        _ion = new Object();
        _rp = new RuntimePermissions();
        _dinhdanginput = "";
        _dinhdangoutput = "";
        _banner_unit_id = "";
        _inter_unit_id = "";
        _open_unit_id = "";
        _hasnewversion = false;
        _noticetoupdate = "";
        _idtoupdate = "";
        _hasapptoads = false;
        _noticetoads = "";
        _idapptoads = "";
        _urlconfigload = "";
        _sitepolicyaddress = "https://policy.example/";
        _mail_reportissues = "";
        _ourapplinkggplay = "Example Studio";
        _sf2 = new stringfunctions2();
        // Color shared by the cards' background in _card_mobile_oncreate and the bottom bar in
        // _sbbottomnavmenu.
        _backgroundcolor = Colors.RGB(20, 70, 195);
        // Unselected and selected colors for the bottom-bar items.
        _itemcolor = Color.WHITE;
        _selecteditemcolor = Color.BLACK;
        _background_color = 0;
        _srv_to_convert_ebook = "";
        _strpathebookfileinput = "";
        _strdangxulyfilenay = "";
        _str_name_file_ketqua = "";
        return "";
    }

    public static String _processuploading(int _percent) throws Exception {
        try {
            // Raised from uploadbypasserror's progress callback with the upload percent already
            // cast to int. It updates the status text and the progress bar.
            mostCurrent._lblcurrentconverting.setText(BA.ObjectToCharSequence("Please wait...Reading "
                    + BA.NumberToString(_percent) + "%"));
            mostCurrent._processbarvalue.setProgress(_percent);
            mostCurrent._processbarvalue.setProgressTextSize(25.0F);
            mostCurrent._processbarvalue.setSuffix("%");
            mostCurrent._processbarvalue.setVisible(true);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static int _recycler_getitemcount() throws Exception {
        // The recycler asks for the count of the current _root list, so its size must match
        // whatever list sbLoadPDFListConverted installed.
        return mostCurrent._root.getSize();
    }

    public static String _recycler_onbindviewholder(PanelWrapper _holder, int _index) throws Exception {
        int _layouttype = mostCurrent._recycler.getLayoutType();
        // Fetches the entry at the bound index from _root. _index is also used as the menu
        // position.
        _card_mobile_onbind(_holder, (_typesortnewestfiles) mostCurrent._root.Get(_index), _index, _layouttype);
        return "";
    }

    public static String _recycler_oncreateviewholder(PanelWrapper _cardpanel, int _viewtype) throws Exception {
        // Builds the card's views once per holder. Binding fills them later.
        _card_mobile_oncreate(_cardpanel, mostCurrent._recycler.getLayoutSpanCount());
        return "";
    }

    public static String _request_mystorepermission() throws Exception {
        // A new JavaObject bound to the activity context, so the request_mystorepermission method
        // below is called on this activity. The context is also passed as the argument.
        mostCurrent._nt = new JavaObject();
        mostCurrent._nt.InitializeContext(processBA);
        mostCurrent._nt.RunMethod("request_mystorepermission",
                new Object[]{mostCurrent._nt.InitializeContext(processBA).getObject()});
        return "";
    }

    public static Common.ResumableSubWrapper _saveas(File.InputStreamWrapper _source, String _mimetype, String _title)
            throws Exception {
        // Starts the save-as flow. The wrapper lets AcMenu_ItemClicked wait for "complete" and
        // receive true or false.
        ResumableSub_SaveAs rsub = new ResumableSub_SaveAs(null, _source, _mimetype, _title);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static PanelWrapper _sbbottomnavmenu(int _selected) throws Exception {
        PanelWrapper _footer = new PanelWrapper();
        _footer.Initialize(mostCurrent.activityBA, "");
        // A new 48 dip bar is added at the bottom of the activity on each call. It is called from
        // create, from tab changes and from footer taps.
        mostCurrent._activity.AddView(_footer.getObject(), 0,
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(48),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(48));
        _footer.setColor(_backgroundcolor);
        _footer.setElevation(Common.DipToCurrent(4));
        char[] _icons = {Common.Chr(59669), Common.Chr(57391)};
        String[] _titles = {"Convert", "My Ebooks"};
        double _fullwidth = Common.PerXToCurrent(100.0F, mostCurrent.activityBA);
        // Two equal halves with a centered icon. For example, a width of 1080 px gives _w 540, and
        // a 96 px icon (32 dip at density 3) gives _iconleft 270 - 48 = 222.
        int _w = (int) (_fullwidth / 2.0);
        int _iconsize = Common.DipToCurrent(32);
        int _iconleft = (int) (_w / 2.0 - _iconsize / 2.0);
        int _left = 0;
        for (int _i = 0; _i <= 1; _i++) {
            PanelWrapper _icon_panel = new PanelWrapper();
            _icon_panel.Initialize(mostCurrent.activityBA, "");
            _footer.AddView(_icon_panel.getObject(), _left, 0, _w, _footer.getHeight());
            _left += _w;
            LabelWrapper _icon = new LabelWrapper();
            _icon.Initialize(mostCurrent.activityBA, "");
            _icon.setTypeface(TypefaceWrapper.getMATERIALICONS());
            _icon.setGravity(Gravity.CENTER);
            _icon.setTextSize(22.0F);
            _icon.setText(BA.ObjectToCharSequence(_icons[_i]));
            _icon_panel.AddView(_icon.getObject(), _iconleft, 0, _iconsize, _iconsize);
            LabelWrapper _lbl = new LabelWrapper();
            _lbl.Initialize(mostCurrent.activityBA, "");
            _lbl.setText(BA.ObjectToCharSequence(_titles[_i]));
            _lbl.setGravity(Gravity.CENTER);
            _lbl.setTextSize(12.0F);
            // The title sits under the icon, overlapping it by 2 dip, and fills the rest of the
            // half.
            _icon_panel.AddView(_lbl.getObject(), 0, _icon.getHeight() - Common.DipToCurrent(2),
                    _icon_panel.getWidth(), _icon_panel.getHeight() - _icon.getHeight());
            // Only the item whose index equals _selected gets the selected color. The other item
            // gets the normal color.
            if (_i == _selected) {
                _lbl.setTextColor(_selecteditemcolor);
                _icon.setTextColor(_selecteditemcolor);
            } else {
                _lbl.setTextColor(_itemcolor);
                _icon.setTextColor(_itemcolor);
            }
            _icon_panel.setTag(_i);
            // A transparent "FooterItem" label covers the whole half and carries its index in the
            // tag. This is what _footeritem_click reads on a tap.
            LabelWrapper _bt = new LabelWrapper();
            _bt.Initialize(mostCurrent.activityBA, "FooterItem");
            _icon_panel.AddView(_bt.getObject(), 0, 0, _icon_panel.getWidth(), _icon_panel.getHeight());
            _bt.setTag(_i);
            new AppCompatBase().SetClickEffect(mostCurrent.activityBA, _bt.getObject(), true);
        }
        return _footer;
    }

    public static B4XViewWrapper.B4XBitmapWrapper _sbconvertasciitobmp(String _ketiu, float _textsize) throws Exception {
        _xui = new B4XViewWrapper.XUI();
        PanelWrapper _pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) _xui.CreatePanel(processBA, "").getObject());
        // Text is drawn onto a 32 dip square panel through a canvas, then copied out as a bitmap.
        _pnl.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        B4XCanvas _cnv = new B4XCanvas();
        _cnv.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnl.getObject()));
        // The font is FontAwesome at the given size, so the character code selects a glyph in that
        // font.
        B4XViewWrapper.B4XFont _fnt = _xui.CreateFontAwesome(_textsize);
        B4XCanvas.B4XRect _er = _cnv.MeasureText(_ketiu, _fnt);
        // The baseline is chosen so the measured text rectangle is centered. With a center of 48,
        // a height of 40 and a top of -32, the baseline y is 48 - 20 + 32 = 60.
        double _centery = _cnv.getTargetRect().getCenterY();
        double _height = _er.getHeight();
        double _top = _er.getTop();
        // vertically centered white text
        _cnv.DrawText(processBA, _ketiu, _cnv.getTargetRect().getCenterX(), (int) (_centery - _height / 2.0 - _top),
                _fnt, Color.WHITE, BA.getEnumFromString(Paint.Align.class, "CENTER"));
        B4XViewWrapper.B4XBitmapWrapper _b = _cnv.CreateBitmap();
        // The canvas is released after the bitmap is created. The returned bitmap stays usable.
        _cnv.Release();
        return _b;
    }

    public static String _sbemailtoauthor() throws Exception {
        try {
            // Opens a mail composer addressed to _mail_reportissues with the app name in the
            // subject. If no mail app can handle it, a toast is shown.
            Phone.Email _email = new Phone.Email();
            _email.To.Add(_mail_reportissues);
            _email.Subject = "Feedback for " + B4AApplication.getLabelName();
            _canshowopenads = false;
            Common.StartActivity(processBA, _email.GetIntent());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("No mail apps"), true);
        }
        return "";
    }

    public static String _sbenablemodespecial() throws Exception {
        JavaObject _jo = new JavaObject();
        _jo.InitializeStatic("android.os.Build.VERSION");
        // On SDK levels above 9 the thread policy is set to permitAll, so StrictMode thread checks
        // no longer fire on this thread.
        if (BA.ObjectToNumber(_jo.GetField("SDK_INT")) > 9.0) {
            JavaObject _policy = new JavaObject()
                    .InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder", (Object[]) Common.Null)
                    .RunMethodJO("permitAll", (Object[]) Common.Null).RunMethodJO("build", (Object[]) Common.Null);
            new JavaObject().InitializeStatic("android.os.StrictMode")
                    .RunMethod("setThreadPolicy", new Object[]{_policy.getObject()});
        }
        return "";
    }

    public static String _sbformatdtfile(long _timefile) throws Exception {
        // Shows the time, then a dash, then the date of the file's last-modified value.
        return DateTime.Time(_timefile) + "-" + DateTime.Date(_timefile);
    }

    public static String _sbformatfilesze(float _bytes) throws Exception {
        String[] _units = {"", "", "", "", "", "", "", "", ""};
        // Zero returns early, because the logarithm of zero is undefined.
        if (_bytes == 0.0F) {
            return "";
        }
        double _valuesize = Common.Abs(_bytes);
        // The unit index is the floor of the size's base-1024 log. For example 2097152 bytes gives
        // log 2.1, index 2 and divisor 1048576, so the text is "2.00" followed by _units[2].
        int _i = (int) Common.Floor(Common.Logarithm(_valuesize, 1024.0));
        double _unit = Common.Power(1024.0, _i);
        return Common.NumberFormat(_valuesize / _unit, 2, 2) + _units[_i];
    }

    public static Common.ResumableSubWrapper _sbloadpdflistconverted() throws Exception {
        // Rebuilds the saved-files list. The wrapper lets callers wait for "complete".
        ResumableSub_sbLoadPDFListConverted rsub = new ResumableSub_sbLoadPDFListConverted(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static Common.ResumableSubWrapper _sbnapvalueremote() throws Exception {
        // Fetches and applies the remote config in the background. Callers can wait on the
        // returned wrapper.
        ResumableSub_sbNapValueRemote rsub = new ResumableSub_sbNapValueRemote(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static void _sbopensharefileconverted(String _tenfile, boolean _open) throws Exception {
        new ResumableSub_sbOpenShareFileConverted(null, _tenfile, _open).resume(processBA, null);
    }

    public static String _sbreadcolorcode(String _attrcode) throws Exception {
        // Reads a theme attribute through AppCompat and returns it as a number string, which
        // callers parse back to an int.
        return BA.NumberToString(new AppCompatBase().GetThemeAttribute(mostCurrent.activityBA, _attrcode));
    }

    public static void _sbsansangconvertfiles(Map _mapvao) throws Exception {
        // Reached through CallSubDelayed2 from btn_openmain_Click with the chosen file's map.
        new ResumableSub_sbSansangConvertFiles(null, _mapvao).resume(processBA, null);
    }

    public static Common.ResumableSubWrapper _sbsortfilesbyngaythang(String _folder) throws Exception {
        // Returns a wrapper whose "complete" result is the sorted list of entries.
        ResumableSub_sbSortFilesbyNGayThang rsub = new ResumableSub_sbSortFilesbyNGayThang(null, _folder);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static void _sbstartconvertingmain() throws Exception {
        new ResumableSub_sbStartConvertingMain(null).resume(processBA, null);
    }

    public static Common.ResumableSubWrapper _sbtravesrvtoconvert() throws Exception {
        // Returns a wrapper that completes with the upload server address or "ERROR".
        ResumableSub_sbTraVeSrvToConvert rsub = new ResumableSub_sbTraVeSrvToConvert(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static Object _scanfilecompleted_event(String _methodname, Object[] _args) throws Exception {
        // Logs the two arguments of a file-scan callback and returns null.
        Common.LogImpl("", BA.ObjectToString(_args[0]), 0);
        Common.LogImpl("", BA.ObjectToString(_args[1]), 0);
        return Common.Null;
    }

    public static void _setup_initmyads() throws Exception {
        new ResumableSub_Setup_InitMyAds(null).resume(processBA, null);
    }

    public static String _startactivityforresult(IntentWrapper _intent) throws Exception {
        // Reads main's processBA through reflection so the start runs through that BA's
        // startActivityForResult.
        JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getba());
        // Creates a proxy for the IOnActivityResult interface and keeps it in _ion. Its callback
        // arrives as an event carrying the result code and the returned intent, which is what
        // _ion_event and ResumableSub_SaveAs read.
        _ion = _jo.CreateEvent(processBA, "anywheresoftware.b4a.IOnActivityResult", "", Common.Null);
        _jo.RunMethod("startActivityForResult", new Object[]{_ion, _intent.getObject()});
        return "";
    }

    public static String _tabmain_pageselected(int _position) throws Exception {
        _sbbottomnavmenu(_position);
        // Switching to the saved-files page reloads the list, so files converted since the last
        // visit appear.
        if (_position == 1) {
            _sbloadpdflistconverted();
        }
        return "";
    }

    public static String _taiveebook(String _url) throws Exception {
        mostCurrent._lblcurrentconverting.setText(BA.ObjectToCharSequence("Please wait...Saving ebook"));
        mostCurrent._processbarvalue.setVisible(true);
        mostCurrent._processbarvalue.setProgress(0);
        // Any old result with the same name is removed first, so the size check in dd_Complete
        // reflects only the new download.
        if (File.Exists(File.getDirInternal(), _str_name_file_ketqua)) {
            File.Delete(File.getDirInternal(), _str_name_file_ketqua);
        }
        downloadservice._downloaddata _job = new downloadservice._downloaddata();
        _job.url = _url;
        _job.EventName = "dd";
        // EventName "dd" with main as the target sends the download's progress and completion to
        // _dd_progress and _dd_complete.
        _job.Target = getObject();
        // The job is handed to downloadservice after this call returns.
        Common.CallSubDelayed2(processBA, downloadservice.getObject(), "StartDownload", _job);
        return "";
    }

    public static String _travemimetype(String _tenfile) throws Exception {
        if (_tenfile.toLowerCase().endsWith(".zip")) {
            return "application/zip";
        }
        if (_tenfile.toLowerCase().endsWith(".gif")) {
            return "image/gif";
        }
        if (_tenfile.toLowerCase().endsWith(".doc")) {
            return "application/msword";
        }
        if (_tenfile.toLowerCase().endsWith(".txt")) {
            return "text/plain";
        }
        if (_tenfile.toLowerCase().endsWith("")) {
            return "application/vnd.ms-xpsdocument";
        }
        if (_tenfile.toLowerCase().endsWith(".epub")) {
            return "application/epub+zip";
        }
        if (_tenfile.toLowerCase().endsWith(".mobi")) {
            return "application/x-mobipocket-ebook";
        }
        if (_tenfile.toLowerCase().endsWith("")) {
            return "application/vnd.amazon.mobi8-ebook";
        }
        if (_tenfile.toLowerCase().endsWith("")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }
        if (_tenfile.toLowerCase().endsWith(".pdf")) {
            return "application/pdf";
        }
        if (!_tenfile.toLowerCase().endsWith(".jpg") && !_tenfile.toLowerCase().endsWith(".png")
                && !_tenfile.toLowerCase().endsWith(".gif") && !_tenfile.toLowerCase().endsWith(".bmp")) {
            if (!_tenfile.toLowerCase().endsWith("") && !_tenfile.toLowerCase().endsWith("")) {
                if (!_tenfile.toLowerCase().endsWith("") && !_tenfile.toLowerCase().endsWith("")) {
                    return "*/*";
                }
                return "audio/*";
            }
            return "video/*";
        }
        return "image/*";
    }

    public static String _traveminetype(String _tenfile) throws Exception {
        // Checks the extensions in order. A name that matches none returns an empty string instead
        // of a wildcard type.
        if (_tenfile.toLowerCase().endsWith(".pdf")) {
            return "application/pdf";
        }
        if (_tenfile.toLowerCase().endsWith(".epub")) {
            return "application/epub+zip";
        }
        if (_tenfile.toLowerCase().endsWith(".mobi")) {
            return "application/x-mobipocket-ebook";
        }
        if (_tenfile.toLowerCase().endsWith("")) {
            return "application/vnd.amazon.ebook";
        }
        if (_tenfile.toLowerCase().endsWith("")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }
        if (_tenfile.toLowerCase().endsWith(".txt")) {
            return "text/plain";
        }
        if (_tenfile.toLowerCase().endsWith(".html")) {
            return "text/html";
        }
        return "";
    }

    public static String _uploadfilefixhttp11(String _filepath, String _urlserver) throws Exception {
        JavaObject _jo = new JavaObject();
        // Bound to the current activity, so RunMethod below calls this class's own
        // uploadbypasserror method.
        _jo.InitializeContext(processBA);
        Map _params = new Map();
        _params.Initialize();
        // Form fields for the conversion server: the class, the input format, the output format,
        // the source, and the field name of the file part.
        _params.Put("class", "ebook");
        _params.Put("from", _dinhdanginput);
        _params.Put("", _dinhdangoutput);
        _params.Put("source", "online");
        _params.Put("file", "file");
        Map _headers = new Map();
        _headers.Initialize();
        // Starts the upload, which runs asynchronously. Its outcome comes back through the
        // processuploading, finishuploading and erroruploading events.
        _jo.RunMethod("uploadbypasserror",
                new Object[]{_getcontext().getObject(), _filepath, _urlserver, _params.getObject(), _headers.getObject()});
        return "";
    }

    public void Cancel_select() {
        // Reports a cancelled pick as failure with empty dir and path. This resumes
        // btn_openmain_Click's wait for openfile_result.
        processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{false, "", ""});
    }

    public void XuLyIntent(int resultCode, Intent intent) {
        String dir = null;
        String path;
        // A pick needs RESULT_OK, an intent and a data URI. Anything else is reported as failure.
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            try {
                Uri data = intent.getData();
                String scheme = data.getScheme();
                // File URIs report their path with no directory part. Content URIs report
                // "ContentDir" with the whole URI string, which btn_openmain_Click parses back
                // into a URI.
                if ("file".equals(scheme)) {
                    path = data.getPath();
                    dir = "";
                } else if ("content".equals(scheme)) {
                    dir = "ContentDir";
                    path = data.toString();
                } else {
                    // Any other scheme leaves path null and is reported as failure.
                    path = null;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            path = null;
        }
        // openfile_result always carries three values: success, dir and path.
        if (dir != null && path != null) {
            processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false,
                    new Object[]{true, dir, path});
        } else {
            processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false,
                    new Object[]{false, "", ""});
        }
    }

    public void DisplayDialogBeauty(String eventname, String message, String title, String topTitle, Bitmap icon,
            int topColor, int topTitleColor) {
        // Dialog that cannot be dismissed: its OK button raises "<eventname>_click" and there is
        // no cancel button.
        new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.VERTICAL).setTopColor(topColor)
                .setTopTitleColor(topTitleColor).setIcon(icon).setTopTitle(topTitle).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main.processBA.raiseEventFromUI(this, eventname + "_click", (Object[]) null);
            }
        }).setCancelable(false).show();
    }

    public void DisplayDialogBeautyMoreApp(String eventname, String message, String title, String topTitle,
            Bitmap icon, int topColor, int topTitleColor) {
        // Dialog with OK and No buttons. Only OK raises "<eventname>_click". No just closes the
        // dialog, and back or an outside tap can also dismiss it.
        new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.VERTICAL).setTopColor(topColor)
                .setTopTitleColor(topTitleColor).setIcon(icon).setTopTitle(topTitle).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main.processBA.raiseEventFromUI(this, eventname + "_click", (Object[]) null);
            }
        }).setNegativeButton(android.R.string.no, null).show();
    }

    public void uploadbypasserror(Context context, String filePath, String urlServer, Map.MyMap params,
            Map.MyMap headers) {
        // The server address is set in UploadManager's static field right before the upload
        // starts.
        UploadManager.urlServer = urlServer;
        UploadManager.uploadFileFromFile(context, new java.io.File(filePath), params, headers,
                new UploadManager.OnProgressListener() {
            @Override
            public void onProgress(long percent) {
                Log.e("uploadManager", "onProgress " + percent);
                // Each callback is posted to the main looper, so the B4A events run on the UI
                // thread whichever thread the library calls from. The long percent is cast to int
                // for _processuploading.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        main.processBA.raiseEvent(this, "processuploading", (int) percent);
                    }
                });
            }

            @Override
            public void onComplite(String response) {
                Log.e("uploadManager", "onComplite " + response);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("uploadManager", "Complete upload");
                        // Passes the server's response text to _finishuploading, which extracts
                        // the conversion id from it.
                        main.processBA.raiseEvent(this, "finishuploading", response);
                    }
                });
            }

            @Override
            public void onFailed(Throwable error) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("uploadManager", "Error upload");
                        // Only the error message is passed on to _erroruploading, which ignores it
                        // and shows its own toast.
                        main.processBA.raiseEvent(this, "erroruploading", error.getMessage());
                    }
                });
            }
        });
    }

    public void request_mystorepermission(Context context) {
        // Requests the legacy storage write permission through XXPermissions. The callbacks only
        // log, except a permanent denial, which opens the app's permission settings page.
        XXPermissions.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
            @Override
            public void onGranted(java.util.List<String> permissions, boolean all) {
                // "all" is false when only some of the requested permissions were granted.
                if (!all) {
                    BA.Log("Some permissions were obtained successfully, but some permissions were not granted normally");
                    return;
                }
                BA.Log("Acquired STORAGE permissions successfully");
            }

            @Override
            public void onDenied(java.util.List<String> permissions, boolean never) {
                // "never" means the user chose not to be asked again, so the only route left is
                // the settings page.
                if (never) {
                    BA.Log("Some permissions were obtained successfully, but some permissions were not granted normally");
                    XXPermissions.startPermissionActivity(context, permissions);
                } else {
                    BA.Log("Failed to get permissions");
                }
            }
        });
    }

    /**
     * Empty handlers. The events addtogallery_complete, complete, jobdone, mobileads_ready and
     * openfile_result are received by WaitFor calls in this class.
     */
    public static void _addtogallery_complete() throws Exception {}

    public static void _complete(boolean _success) throws Exception {}

    public static void _jobdone(httpjob _job) throws Exception {}

    public static void _mobileads_ready() throws Exception {}

    public static void _msgbox_result(int _result) throws Exception {}

    public static void _openfile_result(boolean _success, String _dir, String _fullfilename) throws Exception {}

    public static String _panel1_click() throws Exception {
        return "";
    }

    public static String _panel2_click() throws Exception {
        return "";
    }

    /**
     * Starts the ads: it initializes the ad helper, waits for the ads SDK, runs the consent steps
     * when they are needed, then creates the interstitial, the banner and the open ad, in that
     * order.
     */
    public static class ResumableSub_Setup_InitMyAds extends BA.ResumableSub {
        AdViewWrapper.MobileAdsWrapper _m = null;
        boolean _success = false;
        main parent;

        public ResumableSub_Setup_InitMyAds(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        mostCurrent._mymainads._initialize(processBA);
                        _m = new AdViewWrapper.MobileAdsWrapper();
                        // Waits for "mobileads_ready". On resume, state 8 logs and then goes on to
                        // the consent check.
                        Common.WaitFor("mobileads_ready", processBA, this, _m.Initialize(processBA));
                        state = 8;
                        return;
                    case 1:
                        state = 4;
                        // Consent information is requested when the status is UNKNOWN or REQUIRED.
                        // Other statuses skip straight to the form check.
                        if (mostCurrent._mymainads._getconsentstatus().equals("UNKNOWN")
                                || mostCurrent._mymainads._getconsentstatus().equals("REQUIRED")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.WaitFor("complete", processBA, this,
                                mostCurrent._mymainads._requestconsentinformation(false));
                        state = 9;
                        return;
                    case 4:
                        state = 7;
                        // The form is shown only when consent is required and a form is available.
                        // After it closes, setup goes on to create the ads.
                        if (mostCurrent._mymainads._getconsentstatus().equals("REQUIRED")
                                && mostCurrent._mymainads._getconsentformavailable()) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        Common.WaitFor("complete", processBA, this, mostCurrent._mymainads._showconsentform());
                        state = 10;
                        return;
                    case 7:
                        state = -1;
                        // Loading ads only after consent has been handled keeps requests from
                        // going out before the consent status is known.
                        mostCurrent._myiad_main.Initialize(mostCurrent.activityBA, "", _inter_unit_id);
                        mostCurrent._myiad_main.LoadAd(mostCurrent.activityBA);
                        mostCurrent._mybannerads.Initialize2(mostCurrent.activityBA, "", _banner_unit_id,
                                AdViewWrapper.SIZE_BANNER);
                        // The banner spans the full width, is 50 dip tall, and sits 60 dip below
                        // the top of the activity.
                        mostCurrent._activity.AddView(mostCurrent._mybannerads.getObject(),
                                Common.DipToCurrent(0), Common.DipToCurrent(60),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(50));
                        mostCurrent._mybannerads.LoadAd();
                        // The open ad is fetched with main as its target. _canshowopenads is set
                        // only after that, so a resume before this point shows no open ad.
                        mostCurrent._mymainads._fetchopenad(_open_unit_id, main.getObject(), "");
                        _canshowopenads = true;
                        continue;
                    case 8:
                        state = 1;
                        Common.LogImpl("", "After MobileAds_Ready", Color.MAGENTA);
                        continue;
                    case 9:
                        state = 4;
                        // Each consent wait resumes with a success flag and then continues to the
                        // next consent step.
                        _success = (Boolean) result[0];
                        continue;
                    case 10:
                        state = 7;
                        _success = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Asks the conversion site for the host to upload to, using a browser-like GET with a 60 s
     * timeout. It completes with the response body on success, or with the sentinel "ERROR".
     */
    public static class ResumableSub_sbTraVeSrvToConvert extends BA.ResumableSub {
        httpjob _job = null;
        main parent;

        public ResumableSub_sbTraVeSrvToConvert(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _job = new httpjob();
                        _job._initialize(processBA, "", main.getObject());
                        _job._download("https://www.onlineconverter.com/get/host");
                        // Request headers copied from a desktop browser's fetch: cookie, referer,
                        // client hints, fetch metadata and user agent.
                        _job._getrequest().SetHeader("cookie", "");
                        _job._getrequest().SetHeader("referer", "https://www.onlineconverter.com/");
                        _job._getrequest().SetHeader("",
                                "\"Microsoft Edge\";v=\"93\", \" Not;A Brand\";v=\"99\", \"Chromium\";v=\"93\"");
                        _job._getrequest().SetHeader("sec-ch-ua-mobile", "?0");
                        _job._getrequest().SetHeader("sec-ch-ua-platform", "\"Windows\"");
                        _job._getrequest().SetHeader("sec-fetch-dest", "empty");
                        _job._getrequest().SetHeader("sec-fetch-mode", "cors");
                        _job._getrequest().SetHeader("sec-fetch-site", "same-origin");
                        _job._getrequest().SetHeader("user-agent",
                                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.63 Safari/537.36 Edg/93.0.961.38");
                        // Timeout in milliseconds: 60000 is one minute.
                        _job._getrequest().setTimeout(60000);
                        Common.WaitFor("jobdone", processBA, this, _job);
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        // The job's success flag decides between returning the body and returning
                        // "ERROR".
                        if (_job._success) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        Common.ReturnFromResumableSub(this, _job._getstring());
                        return;
                    case 5:
                        state = 6;
                        Common.ReturnFromResumableSub(this, "ERROR");
                        return;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 1;
                        // Waiting for "jobdone" resumes with the finished job as the first result.
                        _job = (httpjob) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Checks the server, fills the conversion globals and starts the upload. On "ERROR" it shows a
     * toast, hides the progress dialog and re-enables the spinner.
     */
    public static class ResumableSub_sbStartConvertingMain extends BA.ResumableSub {
        String _maychusudung = "";
        main parent;

        public ResumableSub_sbStartConvertingMain(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // The spinner is disabled so the format cannot change while the run is in
                        // progress. Both end paths enable it again.
                        mostCurrent._spn_outputformat.setEnabled(false);
                        Common.WaitFor("complete", processBA, this, _sbtravesrvtoconvert());
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        // "ERROR" is the failure sentinel from sbTraVeSrvToConvert. Any other
                        // value is used as the upload address.
                        if (!_maychusudung.equals("ERROR")) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        _srv_to_convert_ebook = _maychusudung;
                        mostCurrent._lblcurrentconverting.setText(BA.ObjectToCharSequence("Please wait...Reading "
                                + _getdinhdanginput().toUpperCase() + " file..."));
                        // The spinner text "Convert To: PDF" becomes "pdf", so "/cache/novel.epub"
                        // gives "novel.pdf".
                        _str_name_file_ketqua = _getbasename(_strpathebookfileinput) + "."
                                + mostCurrent._spn_outputformat.getSelectedItem().replace("Convert To: ", "")
                                .toLowerCase();
                        _dinhdanginput = _getdinhdanginput();
                        _dinhdangoutput = mostCurrent._spn_outputformat.getSelectedItem()
                                .replace("Convert To: ", "").toLowerCase();
                        // The upload runs asynchronously. The convert button is hidden until
                        // _erroruploading or dd_Complete shows it again.
                        _uploadfilefixhttp11(_strpathebookfileinput, _srv_to_convert_ebook);
                        mostCurrent._cmdrunconvert.setVisible(false);
                        Common.ProgressDialogHide();
                        continue;
                    case 5:
                        state = 6;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Has error when converting, please connect to Internet and try again!"),
                                false);
                        Common.ProgressDialogHide();
                        mostCurrent._spn_outputformat.setEnabled(true);
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 1;
                        _maychusudung = (String) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Lists a folder and completes with a list of entries (name, last modified, size) sorted
     * newest first. Empty files and directories are left out.
     */
    public static class ResumableSub_sbSortFilesbyNGayThang extends BA.ResumableSub {
        int limit5;
        int step5;
        List _sortedfilebynameanddate = null;
        boolean _success = false;
        List _lstfiles = null;
        int _i = 0;
        String _tmp = "";
        _typesortnewestfiles _fstatus = null;
        main parent;
        String _folder;

        public ResumableSub_sbSortFilesbyNGayThang(main parent, String _folder) {
            this.parent = parent;
            this._folder = _folder;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _sortedfilebynameanddate = new List();
                        _sortedfilebynameanddate.Initialize();
                        // ListFilesAsync resumes with a success flag and the list of names. On
                        // failure the sort step is skipped and an empty list is returned.
                        Common.WaitFor("complete", processBA, this, File.ListFilesAsync(processBA, _folder));
                        state = 13;
                        return;
                    case 1:
                        state = 12;
                        if (_success) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 11;
                        step5 = 1;
                        // A counted loop from 0 to size - 1. An empty folder gives limit -1, so
                        // the loop body never runs.
                        limit5 = _lstfiles.getSize() - 1;
                        _i = 0;
                        state = 14;
                        continue;
                    case 6:
                        state = 7;
                        _tmp = BA.ObjectToString(_lstfiles.Get(_i));
                        continue;
                    case 7:
                        state = 10;
                        // The size and directory tests read from the internal directory, while the
                        // entry fields read from _folder. The list loader passes the internal
                        // directory as _folder, so both refer to the same files.
                        if (File.Size(File.getDirInternal(), _tmp) > 0L
                                && !File.IsDirectory(File.getDirInternal(), _tmp)) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        _fstatus = new _typesortnewestfiles();
                        _fstatus.FileNameStr = BA.ObjectToString(_lstfiles.Get(_i));
                        _fstatus.DateValue = File.LastModified(_folder, _fstatus.FileNameStr);
                        _fstatus.Size = File.Size(_folder, _fstatus.FileNameStr);
                        _sortedfilebynameanddate.Add(_fstatus);
                        continue;
                    case 10:
                        state = 15;
                        continue;
                    case 11:
                        state = 12;
                        // SortType with ascending false puts the largest DateValue, the newest
                        // file, first.
                        _sortedfilebynameanddate.SortType("DateValue", false);
                        continue;
                    case 12:
                        state = -1;
                        Common.ReturnFromResumableSub(this, _sortedfilebynameanddate);
                        return;
                    case 13:
                        state = 1;
                        _success = (Boolean) result[0];
                        _lstfiles = (List) result[1];
                        continue;
                    case 14:
                        state = 11;
                        // The loop test also allows a negative step, but this loop always uses a
                        // step of 1.
                        if (step5 > 0 && _i <= limit5 || step5 < 0 && _i >= limit5) {
                            state = 6;
                        }
                        continue;
                    case 15:
                        state = 14;
                        _i = _i + step5;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Checks the chosen file, copies it into the internal cache, shows its size and name, and
     * fills the spinner with every format except its own. Any exception jumps to state 17, which
     * calls _erroruploading.
     */
    public static class ResumableSub_sbSansangConvertFiles extends BA.ResumableSub {
        int limit24;
        int step24;
        String _duongdanfile = "";
        boolean _success = false;
        String _filesizehienthi = "";
        int _i = 0;
        String _chuoithemvao = "";
        main parent;
        Map _mapvao;

        public ResumableSub_sbSansangConvertFiles(main parent, Map _mapvao) {
            this.parent = parent;
            this._mapvao = _mapvao;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 18;
                                catchState = 17;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 17;
                                // The display name of the picked file becomes both the cached
                                // file's name and the name checked for a supported extension.
                                _duongdanfile = BA.ObjectToString(_mapvao.Get("file_name_input"));
                                continue;
                            case 4:
                                state = 7;
                                // An unsupported name shows a message box and returns without a
                                // WaitFor, so the sub ends there.
                                if (!_checkisvalidebookfile(_duongdanfile)) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                Common.Msgbox(BA.ObjectToCharSequence("Sorry this file is not supported! Please select other file!"),
                                        BA.ObjectToCharSequence("Not supported file"), mostCurrent.activityBA);
                                return;
                            case 7:
                                state = 8;
                                Common.ProgressDialogShow2(mostCurrent.activityBA,
                                        BA.ObjectToCharSequence("Loading ebook file..."), false);
                                // Copies from the picker's dir and path into the internal cache
                                // under the display name, so later steps work on a plain file
                                // path.
                                Common.WaitFor("complete", processBA, this,
                                        File.CopyAsync(processBA, BA.ObjectToString(_mapvao.Get("Dir")),
                                        BA.ObjectToString(_mapvao.Get("FullFileName")), File.getDirInternalCache(),
                                        BA.ObjectToString(_mapvao.Get("file_name_input"))));
                                state = 19;
                                return;
                            case 8:
                                state = 15;
                                step24 = 1;
                                limit24 = mostCurrent._listoutputformat.getSize() - 1;
                                _i = 0;
                                state = 20;
                                continue;
                            case 10:
                                state = 11;
                                _chuoithemvao = "";
                                _chuoithemvao = BA.ObjectToString(mostCurrent._listoutputformat.Get(_i));
                                continue;
                            case 11:
                                state = 14;
                                // Lowercase comparison on both sides. For input "book.epub",
                                // "epub" is skipped and entries such as "Convert To: PDF" are
                                // added.
                                if (!_getfileext(_strdangxulyfilenay).toLowerCase()
                                        .equals(_chuoithemvao.toLowerCase())) {
                                    state = 13;
                                }
                                continue;
                            case 13:
                                state = 14;
                                mostCurrent._spn_outputformat.Add("Convert To: " + _chuoithemvao.toUpperCase());
                                continue;
                            case 14:
                                state = 21;
                                continue;
                            case 15:
                                state = 18;
                                continue;
                            case 17:
                                state = 18;
                                catchState = 0;
                                _erroruploading("Please select file to convert!");
                                continue;
                            case 18:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 19:
                                state = 8;
                                _success = (Boolean) result[0];
                                Common.LogImpl("", "Success: " + BA.ObjectToString(_success), 0);
                                Common.LogImpl("", "Hien thi ten file va dung luong", 0);
                                Common.ProgressDialogHide();
                                // The cached path, its name and its size are worked out before the
                                // spinner is filled.
                                _strpathebookfileinput = File.Combine(File.getDirInternalCache(),
                                        BA.ObjectToString(_mapvao.Get("file_name_input")));
                                _strdangxulyfilenay = _getfilename(_strpathebookfileinput);
                                _filesizehienthi = "";
                                _filesizehienthi = _sbformatfilesze(File.Size(_getpath(_strpathebookfileinput),
                                        _getfilename(_strpathebookfileinput)));
                                mostCurrent._lblcurrentconverting.setText(BA.ObjectToCharSequence("Ready to convert file "
                                        + _filesizehienthi + "\n" + _strdangxulyfilenay));
                                Common.ProgressDialogHide();
                                mostCurrent._cmdrunconvert.setVisible(true);
                                mostCurrent._cmdrunconvert.setEnabled(true);
                                mostCurrent._spn_outputformat.setEnabled(true);
                                mostCurrent._pnl_mainconverting.setVisible(true);
                                mostCurrent._lbl_guide_howtouse.setVisible(false);
                                // The spinner is cleared here, before the loop in state 8 adds the
                                // new choices, so a second pick replaces the earlier list.
                                mostCurrent._spn_outputformat.Clear();
                                continue;
                            case 20:
                                state = 15;
                                if (step24 > 0 && _i <= limit24 || step24 < 0 && _i >= limit24) {
                                    state = 10;
                                }
                                continue;
                            case 21:
                                state = 20;
                                _i = _i + step24;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Exception routing for the state machine: with no handler set (catchState 0)
                    // the exception propagates. Otherwise the sub jumps to the handler state and
                    // the exception is recorded for LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Copies a converted file into the provider's shared folder, then opens it with a VIEW intent
     * or shares it with a SEND intent. A failed open offers to install a reader, and a failed
     * share shows a toast.
     */
    public static class ResumableSub_sbOpenShareFileConverted extends BA.ResumableSub {
        boolean _success = false;
        IntentWrapper _in = null;
        int _result = 0;
        IntentWrapper _market = null;
        String _uri = "";
        main parent;
        String _tenfile;
        boolean _open;

        public ResumableSub_sbOpenShareFileConverted(main parent, String _tenfile, boolean _open) {
            this.parent = parent;
            this._tenfile = _tenfile;
            this._open = _open;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                Common.ProgressDialogShow(mostCurrent.activityBA,
                                        BA.ObjectToCharSequence("Please wai...."));
                                // The file is copied to the provider's shared folder so other apps
                                // can be given a provider URI for it.
                                Common.WaitFor("complete", processBA, this,
                                        File.CopyAsync(processBA, File.getDirInternal(), _tenfile,
                                        starter._provider._sharedfolder, _tenfile));
                                state = 23;
                                return;
                            case 1:
                                state = 22;
                                // _open chooses between the VIEW branch at state 3 and the SEND
                                // branch at state 15.
                                if (_open) {
                                    state = 3;
                                } else {
                                    state = 15;
                                }
                                continue;
                            case 3:
                                state = 4;
                                _in.Initialize("android.intent.action.VIEW", "");
                                // The provider puts the file's URI into the intent's data, and the
                                // type comes from _traveminetype.
                                starter._provider._setfileuriasintentdata(_in, _tenfile);
                                _in.SetType(_traveminetype(_tenfile));
                                Common.ProgressDialogHide();
                                continue;
                            case 4:
                                state = 13;
                                catchState = 8;
                                state = 6;
                                continue;
                            case 6:
                                state = 13;
                                catchState = 8;
                                _canshowopenads = false;
                                // StartActivity is inside the try range (catchState 8). An intent
                                // that no app can handle therefore leads to the install prompt.
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 8:
                                state = 9;
                                catchState = 0;
                                Common.Msgbox2Async(BA.ObjectToCharSequence("Not found any ebook reader on your phone. Do you want to install ebook Reader?"),
                                        BA.ObjectToCharSequence("Install ebook Reader"), "Install", "Cancel", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), processBA, false);
                                Common.WaitFor("", processBA, this, null);
                                state = 25;
                                return;
                            case 9:
                                state = 12;
                                // BUTTON_POSITIVE is the "Install" button, which opens the store
                                // page of a reader app.
                                if (_result == DialogInterface.BUTTON_POSITIVE) {
                                    state = 11;
                                }
                                continue;
                            case 11:
                                state = 12;
                                _market = new IntentWrapper();
                                _uri = "market://details?id=org.readera";
                                _market.Initialize("android.intent.action.VIEW", _uri);
                                _canshowopenads = false;
                                Common.StartActivity(processBA, _market.getObject());
                                continue;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 22;
                                catchState = 0;
                                continue;
                            case 15:
                                state = 16;
                                _in.Initialize("android.intent.action.SEND", "");
                                // The share intent carries the provider URI as its stream extra
                                // and grants read permission on it to the receiving app.
                                _in.PutExtra("android.intent.extra.STREAM", starter._provider._getfileuri(_tenfile));
                                _in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                _in.SetType(_traveminetype(_tenfile));
                                Common.ProgressDialogHide();
                                continue;
                            case 16:
                                state = 21;
                                catchState = 20;
                                state = 18;
                                continue;
                            case 18:
                                state = 21;
                                catchState = 20;
                                _canshowopenads = false;
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 20:
                                state = 21;
                                catchState = 0;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Error when share file"), true);
                                continue;
                            case 21:
                                state = 22;
                                catchState = 0;
                                continue;
                            case 22:
                                state = -1;
                                continue;
                            case 23:
                                state = 1;
                                _success = (Boolean) result[0];
                                // Sleep(0) lets queued UI messages run once before the dialog is
                                // hidden and the intent is built.
                                Common.Sleep(mostCurrent.activityBA, this, 0);
                                state = 24;
                                return;
                            case 24:
                                state = 1;
                                Common.ProgressDialogHide();
                                // _in is created after the copy, before either branch initializes
                                // it, so both branches find it set.
                                _in = new IntentWrapper();
                                continue;
                            case 25:
                                state = 9;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Downloads a text config, reads six "key:value" lines in order, and may prompt for an update
     * or for another app. A missing or malformed line throws into state 35, which skips the
     * remaining prompts. The job is released and the sub completes on both the success and the
     * failure path.
     */
    public static class ResumableSub_sbNapValueRemote extends BA.ResumableSub {
        httpjob _jload = null;
        String _htmlinput = "";
        int _result = 0;
        IntentWrapper _market = null;
        main parent;

        public ResumableSub_sbNapValueRemote(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                _jload = new httpjob();
                                _jload._initialize(processBA, "", main.getObject());
                                // The config address is passed through starter._decryptidads
                                // before the download.
                                _jload._download(starter._decryptidads(_urlconfigload) + "");
                                Common.WaitFor("jobdone", processBA, this, _jload);
                                state = 40;
                                return;
                            case 1:
                                state = 39;
                                if (_jload._success) {
                                    state = 3;
                                } else {
                                    state = 38;
                                }
                                continue;
                            case 3:
                                state = 4;
                                _htmlinput = "";
                                _htmlinput = _jload._getstring();
                                continue;
                            case 4:
                                state = 36;
                                catchState = 35;
                                state = 6;
                                continue;
                            case 6:
                                // one "key:value" setting per line
                                state = 7;
                                catchState = 35;
                                // Each value is its line with the key prefix removed and trimmed,
                                // for example "hasnewversion: true" gives true. Indexes 0 to 5
                                // must be present, or the split throws.
                                _hasnewversion = BA.ObjectToBoolean(Regex.Split("\n", _htmlinput)[0]
                                        .replace("hasnewversion:", "").trim());
                                _noticetoupdate = Regex.Split("\n", _htmlinput)[1]
                                        .replace("noticetoupdate:", "").trim();
                                _idtoupdate = Regex.Split("\n", _htmlinput)[2].replace("idtoupdate:", "").trim();
                                _hasapptoads = BA.ObjectToBoolean(Regex.Split("\n", _htmlinput)[3]
                                        .replace("hasapptoads:", "").trim());
                                _noticetoads = Regex.Split("\n", _htmlinput)[4].replace("noticetoads:", "").trim();
                                _idapptoads = Regex.Split("\n", _htmlinput)[5].replace("idapptoads:", "").trim();
                                continue;
                            case 7:
                                state = 20;
                                // The update prompt is shown only when the first line parses as
                                // true. Its answer is read in state 41.
                                if (_hasnewversion) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                Common.Msgbox2Async(BA.ObjectToCharSequence(_noticetoupdate),
                                        BA.ObjectToCharSequence("Update new version!"), "", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), processBA, false);
                                Common.WaitFor("", processBA, this, null);
                                state = 41;
                                return;
                            case 10:
                                state = 19;
                                if (_result == DialogInterface.BUTTON_POSITIVE) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 18;
                                catchState = 17;
                                state = 15;
                                continue;
                            case 15:
                                state = 18;
                                catchState = 17;
                                _market = new IntentWrapper();
                                _market.Initialize("android.intent.action.VIEW",
                                        "market://details?id=" + _idtoupdate.trim());
                                _canshowopenads = false;
                                Common.StartActivity(processBA, _market.getObject());
                                continue;
                            case 17:
                                state = 18;
                                catchState = 35;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Has error to open!"), false);
                                continue;
                            case 18:
                                state = 19;
                                catchState = 35;
                                continue;
                            case 19:
                                state = 20;
                                continue;
                            case 20:
                                state = 33;
                                if (_hasapptoads) {
                                    state = 22;
                                }
                                continue;
                            case 22:
                                state = 23;
                                Common.Msgbox2Async(BA.ObjectToCharSequence(_noticetoads),
                                        BA.ObjectToCharSequence("(ADS) New our app"), "Yes", "Later", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), processBA, false);
                                Common.WaitFor("", processBA, this, null);
                                state = 42;
                                return;
                            case 23:
                                state = 32;
                                if (_result == DialogInterface.BUTTON_POSITIVE) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 26;
                                continue;
                            case 26:
                                state = 31;
                                catchState = 30;
                                state = 28;
                                continue;
                            case 28:
                                state = 31;
                                catchState = 30;
                                _market = new IntentWrapper();
                                _market.Initialize("android.intent.action.VIEW", "market://details?id=" + _idapptoads);
                                _canshowopenads = false;
                                Common.StartActivity(processBA, _market.getObject());
                                continue;
                            case 30:
                                state = 31;
                                catchState = 35;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Has error to open!"), false);
                                continue;
                            case 31:
                                state = 32;
                                catchState = 35;
                                continue;
                            case 32:
                                state = 33;
                                continue;
                            case 33:
                                state = 36;
                                continue;
                            case 35:
                                state = 36;
                                catchState = 0;
                                continue;
                            case 36:
                                state = 39;
                                catchState = 0;
                                continue;
                            case 38:
                                state = 39;
                                continue;
                            case 39:
                                state = -1;
                                // Both the success and failure paths reach this state, so the job
                                // is always released before the sub completes.
                                _jload._release();
                                Common.ReturnFromResumableSub(this, "Xong");
                                return;
                            case 40:
                                state = 1;
                                _jload = (httpjob) result[0];
                                continue;
                            case 41:
                                state = 10;
                                _result = (Integer) result[0];
                                continue;
                            case 42:
                                state = 23;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Rebuilds the saved-files grid: it sorts the internal directory, installs the result as
     * _root, recreates the recycler inside _pnlfilesaved, then shows either the list or the empty
     * panel.
     */
    public static class ResumableSub_sbLoadPDFListConverted extends BA.ResumableSub {
        List _files = null;
        main parent;

        public ResumableSub_sbLoadPDFListConverted(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        // Waits for the sorted list of entries. State 13 installs it as _root
                        // before any view work.
                        Common.WaitFor("complete", processBA, this, _sbsortfilesbyngaythang(File.getDirInternal()));
                        state = 13;
                        return;
                    case 1:
                        state = 6;
                        if (mostCurrent._recycler.IsInitialized()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        // The old recycler view is removed before a new one is built, so repeated
                        // reloads do not stack grids.
                        mostCurrent._recycler.RemoveView();
                        continue;
                    case 6:
                        state = 7;
                        // A two-column staggered grid, so cards of different heights pack into
                        // columns.
                        mostCurrent._recycler.Initializer(mostCurrent.activityBA, "Recycler")
                                .StaggeredGridView(2).Build();
                        // The grid height is the screen height minus 160 dip (110 + 50).
                        mostCurrent._pnlfilesaved.AddView(mostCurrent._recycler.getObject(),
                                Common.DipToCurrent(0), Common.DipToCurrent(0),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                                - Common.DipToCurrent(110) - Common.DipToCurrent(50));
                        mostCurrent._recycler.DefaultAdapter();
                        continue;
                    case 7:
                        state = 12;
                        // Zero entries show the empty-download panel and hide the list panel.
                        // Otherwise the reverse.
                        if (_files.getSize() <= 0) {
                            state = 9;
                        } else {
                            state = 11;
                        }
                        continue;
                    case 9:
                        state = 12;
                        mostCurrent._pnl_emtydownload.setVisible(true);
                        mostCurrent._pnlfilesaved.setVisible(false);
                        continue;
                    case 11:
                        state = 12;
                        mostCurrent._pnl_emtydownload.setVisible(false);
                        mostCurrent._pnlfilesaved.setVisible(true);
                        continue;
                    case 12:
                        state = -1;
                        continue;
                    case 13:
                        state = 1;
                        _files = (List) result[0];
                        mostCurrent._root.Initialize();
                        mostCurrent._root.Clear();
                        // _root now refers to the sorted list itself, which the recycler callbacks
                        // read by index.
                        mostCurrent._root = _files;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Lets the user choose where to save a document, then copies _source into it. It completes
     * with true when the copy is done, or false (after closing _source) when the user cancels.
     */
    public static class ResumableSub_SaveAs extends BA.ResumableSub {
        IntentWrapper _intent = null;
        String _methodname = "";
        Object[] _args = null;
        IntentWrapper _result = null;
        JavaObject _jo = null;
        JavaObject _ctxt = null;
        File.OutputStreamWrapper _out = null;
        main parent;
        File.InputStreamWrapper _source;
        String _mimetype;
        String _title;

        public ResumableSub_SaveAs(main parent, File.InputStreamWrapper _source, String _mimetype, String _title) {
            this.parent = parent;
            this._source = _source;
            this._mimetype = _mimetype;
            this._title = _title;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        _intent = new IntentWrapper();
                        // CREATE_DOCUMENT with the OPENABLE category asks the system picker for a
                        // new writable document with the given title and MIME type.
                        _intent.Initialize("android.intent.action.CREATE_DOCUMENT", "");
                        _intent.AddCategory("android.intent.category.OPENABLE");
                        _intent.PutExtra("android.intent.extra.TITLE", _title);
                        _intent.SetType(_mimetype);
                        // Cleared because the picker is another activity, so returning from it
                        // should not show an open ad.
                        _canshowopenads = false;
                        _startactivityforresult(_intent);
                        Common.WaitFor("ion_event", processBA, this, null);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        // Only RESULT_OK leads to the copy. Any other code goes to state 4.
                        if (Activity.RESULT_OK == BA.ObjectToNumber(_args[0])) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _canshowopenads = true;
                        _result = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(),
                                (Intent) _args[1]);
                        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _result.getObject());
                        _ctxt = new JavaObject();
                        // The output stream is opened through the content resolver on the URI
                        // returned in the result intent.
                        _out = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(),
                                (OutputStream) _ctxt.InitializeContext(processBA)
                                .RunMethodJO("getContentResolver", (Object[]) Common.Null)
                                .RunMethod("openOutputStream",
                                new Object[]{_jo.RunMethod("getData", (Object[]) Common.Null)}));
                        // Copies the whole input into the document, closes the output and
                        // completes with true.
                        File.Copy2(_source.getObject(), _out.getObject());
                        _out.Close();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 4:
                        state = -1;
                        // Cancelled or failed picks close the source stream that the caller opened
                        // and complete with false.
                        _source.Close();
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 5:
                        state = 1;
                        _methodname = (String) result[0];
                        _args = (Object[]) result[1];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Closes the startup loading popup if it is still showing, waits 200 ms, then shows the open
     * ad. Exceptions are recorded and the sub logs before ending.
     */
    public static class ResumableSub_MyOpenAd_ReceiveAd extends BA.ResumableSub {
        main parent;

        public ResumableSub_MyOpenAd_ReceiveAd(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 9;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 9;
                                continue;
                            case 4:
                                state = 7;
                                // An ad that arrives after the popup has already closed is not
                                // shown here.
                                if (mostCurrent._dialogloading._getvisible()) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                mostCurrent._dialogloading._close(0);
                                // The 200 ms pause lets the popup finish closing before the ad
                                // appears.
                                Common.Sleep(mostCurrent.activityBA, this, 200);
                                state = 11;
                                return;
                            case 7:
                                state = 10;
                                continue;
                            case 9:
                                state = 10;
                                catchState = 0;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                Common.LogImpl("", "aopen ads received", 0);
                                continue;
                            case 11:
                                state = 7;
                                mostCurrent._mymainads._showopenadifavailable(0);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Copies the tapped file to the shared folder and opens it with a VIEW intent typed by
     * _travemimetype. If no app can open it, the user is offered a reader install.
     */
    public static class ResumableSub_lblopen_Click extends BA.ResumableSub {
        LabelWrapper _lbltemp = null;
        boolean _success = false;
        IntentWrapper _in = null;
        int _result = 0;
        IntentWrapper _market = null;
        String _uri = "";
        main parent;

        public ResumableSub_lblopen_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                // The sender is read before the first WaitFor, while the click
                                // event is still being handled.
                                _lbltemp = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                                        (TextView) Common.Sender(mostCurrent.activityBA));
                                Common.WaitFor("complete", processBA, this,
                                        File.CopyAsync(processBA, File.getDirInternal(),
                                        BA.ObjectToString(_lbltemp.getTag()), starter._provider._sharedfolder,
                                        BA.ObjectToString(_lbltemp.getTag())));
                                state = 11;
                                return;
                            case 1:
                                state = 10;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 10;
                                catchState = 5;
                                _canshowopenads = false;
                                // StartActivity is inside the try range (catchState 5), so an
                                // unhandled intent leads to the install prompt.
                                Common.StartActivity(processBA, _in.getObject());
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                Common.Msgbox2Async(BA.ObjectToCharSequence("Not found any ebook reader on your phone. Do you want to install ebook Reader?"),
                                        BA.ObjectToCharSequence("Install ebook Reader"), "Install", "Cancel", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), processBA, false);
                                Common.WaitFor("", processBA, this, null);
                                state = 12;
                                return;
                            case 6:
                                state = 9;
                                // Only the positive button opens the reader's store page. Cancel
                                // ends the sub.
                                if (_result == DialogInterface.BUTTON_POSITIVE) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 9;
                                _market = new IntentWrapper();
                                _uri = "market://details?id=org.readera";
                                _market.Initialize("android.intent.action.VIEW", _uri);
                                _canshowopenads = false;
                                Common.StartActivity(processBA, _market.getObject());
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 1;
                                _success = (Boolean) result[0];
                                Common.LogImpl("", "Success: " + BA.ObjectToString(_success), 0);
                                _in = new IntentWrapper();
                                _in.Initialize("android.intent.action.VIEW", "");
                                // The intent is built after the copy completes, because the
                                // provider URI refers to the copied file.
                                starter._provider._setfileuriasintentdata(_in, BA.ObjectToString(_lbltemp.getTag()));
                                _in.SetType(_travemimetype(BA.ObjectToString(_lbltemp.getTag())));
                                continue;
                            case 12:
                                state = 6;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Turns an activity result into the picker's outcome: RESULT_OK goes to XuLyIntent with the
     * code and intent, and any other code goes to Cancel_select. Both end by raising
     * openfile_result.
     */
    public static class ResumableSub_ion_Event extends BA.ResumableSub {
        main parent;
        String _methodname;
        Object[] _args;

        public ResumableSub_ion_Event(main parent, String _methodname, Object[] _args) {
            this.parent = parent;
            this._methodname = _methodname;
            this._args = _args;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        // _args[0] is a boxed Integer, and equals compares it with RESULT_OK (-1)
                        // by value.
                        if (_args[0].equals(Activity.RESULT_OK)) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        // _nt is a JavaObject bound to the activity, so this calls the instance
                        // method XuLyIntent.
                        mostCurrent._nt.RunMethod("XuLyIntent", new Object[]{_args[0], _args[1]});
                        continue;
                    case 5:
                        state = 6;
                        mostCurrent._nt.RunMethod("Cancel_select", (Object[]) Common.Null);
                        Common.LogImpl("", "Canceled", 0);
                        continue;
                    case 6:
                        state = -1;
                        Common.ReturnFromResumableSub(this, Common.Null);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Polls the conversion server until the status response marks the job done, then hands the
     * download address to _taiveebook. A failed poll shows a toast and restores the controls
     * without downloading. Any exception does the same through state 24.
     */
    public static class ResumableSub_finishuploading extends BA.ResumableSub {
        String _idconvertfile = "";
        String _linkchecktrangthaiconvert = "";
        boolean _dahoanthanhchuyendoi = false;
        httpjob _httpstartconvert = null;
        main parent;
        String _response;

        public ResumableSub_finishuploading(main parent, String _response) {
            this.parent = parent;
            this._response = _response;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                // Trimming removes whitespace around the response before the id is
                                // extracted.
                                _response = _response.trim();
                                continue;
                            case 1:
                                state = 25;
                                catchState = 24;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 24;
                                mostCurrent._lblcurrentconverting.setText(BA.ObjectToCharSequence("Please wait...Converting "
                                        + _getdinhdanginput().toUpperCase()));
                                mostCurrent._processbarvalue.setVisible(false);
                                // The id is what remains after the converter's fixed URL prefix is
                                // removed from the response.
                                _idconvertfile = _response.replace("https://www.onlineconverter.com/convert/", "");
                                // The status address replaces "/file/send" in the server address
                                // with "/file/" and appends the id. For example "host/file/send"
                                // and id "abc" give "host/file/abc".
                                _linkchecktrangthaiconvert = _srv_to_convert_ebook.replace("/file/send", "/file/")
                                        + _idconvertfile;
                                _dahoanthanhchuyendoi = false;
                                continue;
                            case 4:
                                // poll the conversion status until it is done
                                state = 19;
                                // While not done, each pass sends one GET, checks its body,
                                // releases the job and comes back here.
                                if (!_dahoanthanhchuyendoi) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                _httpstartconvert = new httpjob();
                                _httpstartconvert._initialize(processBA, "", main.getObject());
                                _httpstartconvert._download(_linkchecktrangthaiconvert);
                                _httpstartconvert._getrequest().SetHeader("origin", "https://www.onlineconverter.com");
                                _httpstartconvert._getrequest().SetHeader("referer", "https://www.onlineconverter.com/");
                                _httpstartconvert._getrequest().SetHeader("user-agent",
                                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Safari/537.36 Edg/87.0.664.41");
                                _httpstartconvert._getrequest().SetHeader("sec-fetch-dest", "empty");
                                _httpstartconvert._getrequest().SetHeader("sec-fetch-mode", "cors");
                                _httpstartconvert._getrequest().SetHeader("sec-fetch-site", "same-site");
                                // Each poll may take up to 600000 ms, which is ten minutes.
                                _httpstartconvert._getrequest().setTimeout(600000);
                                Common.WaitFor("jobdone", processBA, this, _httpstartconvert);
                                state = 26;
                                return;
                            case 7:
                                state = 18;
                                if (_httpstartconvert._success) {
                                    state = 9;
                                } else {
                                    state = 17;
                                }
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = 15;
                                // The body is lowercased and compared with fixed status strings.
                                // One result sets the done flag, and the others leave it false so
                                // polling continues.
                                if (!_httpstartconvert._getstring().toLowerCase().equals("")
                                        && !_httpstartconvert._getstring().toLowerCase().equals("")) {
                                    if (_httpstartconvert._getstring().toLowerCase().equals("")) {
                                        state = 14;
                                    }
                                    continue;
                                }
                                state = 12;
                                continue;
                            case 12:
                                state = 15;
                                _dahoanthanhchuyendoi = false;
                                continue;
                            case 14:
                                state = 15;
                                _dahoanthanhchuyendoi = true;
                                continue;
                            case 15:
                                state = 18;
                                continue;
                            case 17:
                                state = 18;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Has error when converting, please connect to Internet and try again!"),
                                        false);
                                mostCurrent._cmdrunconvert.setEnabled(true);
                                mostCurrent._cmdrunconvert.setVisible(true);
                                mostCurrent._spn_outputformat.setEnabled(true);
                                // A failed request jumps straight to state 19 with done still
                                // false, so nothing is downloaded.
                                state = 19;
                                continue;
                            case 18:
                                state = 4;
                                // Each poll's job is released before the next one is created.
                                _httpstartconvert._release();
                                continue;
                            case 19:
                                state = 22;
                                if (_dahoanthanhchuyendoi) {
                                    state = 21;
                                }
                                continue;
                            case 21:
                                state = 22;
                                // The download address is the status address plus "/download".
                                _taiveebook(_linkchecktrangthaiconvert + "/download");
                                continue;
                            case 22:
                                state = 25;
                                continue;
                            case 24:
                                state = 25;
                                catchState = 0;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Has error when converting, please connect to Internet and try again!"),
                                        false);
                                mostCurrent._cmdrunconvert.setEnabled(true);
                                mostCurrent._cmdrunconvert.setVisible(true);
                                mostCurrent._spn_outputformat.setEnabled(true);
                                continue;
                            case 25:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 26:
                                state = 7;
                                _httpstartconvert = (httpjob) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Writes the downloaded stream to the result file, adds it to the gallery, then checks the
     * size. A non-empty file resets the converting UI and switches to the saved-files tab. An
     * empty file is deleted and reported.
     */
    public static class ResumableSub_dd_Complete extends BA.ResumableSub {
        File.OutputStreamWrapper _o = null;
        main parent;
        httpjobsave _job;

        public ResumableSub_dd_Complete(main parent, httpjobsave _job) {
            this.parent = parent;
            this._job = _job;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("", "Them vao album o day nhe", 0);
                                continue;
                            case 1:
                                state = 18;
                                catchState = 17;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 17;
                                // Opening with append false overwrites any existing result file.
                                _o = File.OpenOutput(File.getDirInternal(), _str_name_file_ketqua, false);
                                File.Copy2(_job._getinputstream().getObject(), _o.getObject());
                                _o.Close();
                                // The job is released once its stream has been copied and the
                                // output closed.
                                _job._release();
                                mostCurrent._myfile._addfiletogallery(main.getObject(), File.getDirInternal(),
                                        _str_name_file_ketqua);
                                // Waits for the file helper's addtogallery_complete before
                                // checking the file.
                                Common.WaitFor("addtogallery_complete", processBA, this, null);
                                state = 19;
                                return;
                            case 4:
                                state = 15;
                                // A size of zero counts as a failed conversion. Only a non-empty
                                // file is kept.
                                if (File.Size(File.getDirInternal(), _str_name_file_ketqua) > 0L) {
                                    state = 6;
                                } else {
                                    state = 8;
                                }
                                continue;
                            case 6:
                                state = 15;
                                mostCurrent._pnl_mainconverting.setVisible(false);
                                mostCurrent._lbl_guide_howtouse.setVisible(true);
                                mostCurrent._cmdrunconvert.setEnabled(true);
                                mostCurrent._cmdrunconvert.setVisible(true);
                                mostCurrent._spn_outputformat.setEnabled(true);
                                mostCurrent._lblphantram.setText(BA.ObjectToCharSequence(""));
                                mostCurrent._processbarvalue.setProgress(0);
                                // Jumping to page 1 triggers _tabmain_pageselected, which reloads
                                // the list with the new file.
                                mostCurrent._tabmain.ScrollTo(1, true);
                                continue;
                            case 8:
                                state = 9;
                                continue;
                            case 9:
                                state = 14;
                                catchState = 13;
                                state = 11;
                                continue;
                            case 11:
                                state = 14;
                                catchState = 13;
                                // A failing delete is caught by state 13, and the failure message
                                // in state 14 is still shown.
                                File.Delete(File.getDirInternal(), _str_name_file_ketqua);
                                continue;
                            case 13:
                                state = 14;
                                catchState = 17;
                                continue;
                            case 14:
                                state = 15;
                                catchState = 17;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Sorry this file is not avaiable! Please try again !"),
                                        false);
                                mostCurrent._pnl_mainconverting.setVisible(false);
                                mostCurrent._lbl_guide_howtouse.setVisible(true);
                                mostCurrent._cmdrunconvert.setEnabled(true);
                                mostCurrent._cmdrunconvert.setVisible(true);
                                mostCurrent._spn_outputformat.setEnabled(true);
                                mostCurrent._lblphantram.setText(BA.ObjectToCharSequence(""));
                                mostCurrent._processbarvalue.setProgress(0);
                                mostCurrent._tabmain.ScrollTo(1, true);
                                mostCurrent._lblphantram.setText(BA.ObjectToCharSequence(""));
                                continue;
                            case 15:
                                state = 18;
                                continue;
                            case 17:
                                state = 18;
                                catchState = 0;
                                continue;
                            case 18:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 19:
                                state = 4;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Opens the file picker, waits for openfile_result, resolves the picked URI's display name,
     * and queues sbSansangConvertFiles with the dir, display name and full path.
     */
    public static class ResumableSub_btn_openmain_Click extends BA.ResumableSub {
        boolean _success = false;
        String _dir = "";
        String _fullfilename = "";
        ContentResolverWrapper.UriWrapper _uri1 = null;
        String _file_name_input = "";
        Map _mapluu = null;
        main parent;

        public ResumableSub_btn_openmain_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _canshowopenads = false;
                        // The gate is cleared because the picker is an outside activity. It is
                        // re-armed once a file is returned.
                        _startactivityforresult(mostCurrent._openfile._open_file());
                        Common.WaitFor("openfile_result", processBA, this, null);
                        state = 11;
                        return;
                    case 1:
                        state = 10;
                        if (_success) {
                            state = 3;
                        } else {
                            state = 9;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _canshowopenads = true;
                        Common.LogImpl("", _fullfilename, 0);
                        _uri1 = new ContentResolverWrapper.UriWrapper();
                        // _fullfilename is the URI string from XuLyIntent. Its display name
                        // becomes the cached copy's file name.
                        _uri1.Parse(_fullfilename);
                        _file_name_input = starter._fileinfo._getdisplayname((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                _uri1.getObject()));
                        continue;
                    case 4:
                        state = 7;
                        // "ERROR-ERROR" is the display-name helper's failure value. That case
                        // shows a message box and ends the sub.
                        if (_file_name_input.equals("ERROR-ERROR")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        Common.Msgbox(BA.ObjectToCharSequence("Can not select file. Please try again with other picker !!"),
                                BA.ObjectToCharSequence("Can not select file"), mostCurrent.activityBA);
                        return;
                    case 7:
                        state = 10;
                        Common.LogImpl("", "Check them co phai la dinh dang file can ko nua nhe", 0);
                        _mapluu = new Map();
                        _mapluu.Initialize();
                        _mapluu.Put("Dir", _dir);
                        _mapluu.Put("file_name_input", _file_name_input);
                        _mapluu.Put("FullFileName", _fullfilename);
                        Common.LogImpl("", BA.ObjectToString(_mapluu), 0);
                        Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Loading ..."));
                        // DoEvents lets the "Loading ..." dialog draw before the next step is
                        // queued.
                        Common.DoEvents();
                        Common.LogImpl("", "san sang convert", 0);
                        // CallSubDelayed2 runs sbSansangConvertFiles after this event handler
                        // returns, with the map as its only argument.
                        Common.CallSubDelayed2(processBA, main.getObject(), "sbSansangConvertFiles", _mapluu);
                        continue;
                    case 9:
                        state = 10;
                        Common.LogImpl("", "", 0);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Please select file to convert!"), false);
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 1;
                        _success = (Boolean) result[0];
                        _dir = (String) result[1];
                        _fullfilename = (String) result[2];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Decodes the clicked menu id into an action and a position, then opens, shares, deletes or
     * saves the matching _root entry. Save as waits for the save flow's result.
     */
    public static class ResumableSub_AcMenu_ItemClicked extends BA.ResumableSub {
        int _ketqua = 0;
        String _giatri = "";
        _typesortnewestfiles _onefiletoopen = null;
        boolean _success = false;
        main parent;
        ACMenuItemWrapper _item;

        public ResumableSub_AcMenu_ItemClicked(main parent, ACMenuItemWrapper _item) {
            this.parent = parent;
            this._item = _item;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // The id is decoded twice: element 0 is the action and element 1 is the
                        // one-based position.
                        _ketqua = _getitemmenuvalues(_item.getId())[0];
                        _giatri = BA.NumberToString(_getitemmenuvalues(_item.getId())[1]);
                        continue;
                    case 1:
                        state = 4;
                        if (_ketqua == 1) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // The position is one-based, so "5" becomes index 4 in _root.
                        _onefiletoopen = (_typesortnewestfiles) mostCurrent._root.Get((int) (Double.parseDouble(_giatri)
                                - 1.0));
                        _sbopensharefileconverted(_onefiletoopen.FileNameStr, true);
                        continue;
                    case 4:
                        state = 7;
                        if (_ketqua == 2) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _onefiletoopen = (_typesortnewestfiles) mostCurrent._root.Get((int) (Double.parseDouble(_giatri)
                                - 1.0));
                        _sbopensharefileconverted(_onefiletoopen.FileNameStr, false);
                        continue;
                    case 7:
                        state = 10;
                        if (_ketqua == 3) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        _onefiletoopen = (_typesortnewestfiles) mostCurrent._root.Get((int) (Double.parseDouble(_giatri)
                                - 1.0));
                        _delete(_onefiletoopen.FileNameStr);
                        continue;
                    case 10:
                        state = 13;
                        if (_ketqua == 4) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 13;
                        _onefiletoopen = (_typesortnewestfiles) mostCurrent._root.Get((int) (Double.parseDouble(_giatri)
                                - 1.0));
                        // Save as opens the file from the internal directory and offers it as
                        // application/octet-stream under its own name.
                        Common.WaitFor("complete", processBA, this,
                                _saveas(File.OpenInput(File.getDirInternal(), _onefiletoopen.FileNameStr),
                                "application/octet-stream", _onefiletoopen.FileNameStr));
                        state = 14;
                        return;
                    case 13:
                        state = -1;
                        continue;
                    case 14:
                        state = 13;
                        _success = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Settings record for a file chooser. Initialize turns every flag off, zeroes the counts,
     * empties the root path and leaves no suffixes.
     */
    public static class _chonfileconfig {
        public boolean IsInitialized;
        public boolean enableImageCapture;
        public boolean enableVideoCapture;
        public boolean setCheckPermission;
        public boolean setIgnoreHiddenFile;
        public boolean setIgnoreNoMedia;
        public int setLandscapeSpanCount;
        public int setMaxSelection;
        public int setPortraitSpanCount;
        public String setRootPath;
        public boolean setShowAudios;
        public boolean setShowFiles;
        public boolean setShowImages;
        public boolean setShowVideos;
        public boolean setSingleChoiceMode;
        public boolean setSingleClickSelection;
        public boolean setSkipZeroSizeFiles;
        public String[] setSuffixes;

        public void Initialize() {
            IsInitialized = true;
            setShowImages = false;
            setShowVideos = false;
            setShowAudios = false;
            setShowFiles = false;
            enableImageCapture = false;
            enableVideoCapture = false;
            setCheckPermission = false;
            setSuffixes = new String[0];
            Arrays.fill(setSuffixes, "");
            setMaxSelection = 0;
            setSingleChoiceMode = false;
            setSingleClickSelection = false;
            setSkipZeroSizeFiles = false;
            setLandscapeSpanCount = 0;
            setPortraitSpanCount = 0;
            setRootPath = "";
            setIgnoreNoMedia = false;
            setIgnoreHiddenFile = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One saved file: its name in the internal directory, its last-modified time in milliseconds
     * and its size in bytes. The sorter fills the fields directly rather than through Initialize.
     */
    public static class _typesortnewestfiles {
        public long DateValue;
        public String FileNameStr;
        public boolean IsInitialized;
        public long Size;

        public void Initialize() {
            IsInitialized = true;
            FileNameStr = "";
            DateValue = 0L;
            Size = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Posted from onResume so activity_resume is raised after the platform's resume work. A weak
     * reference avoids keeping a dead activity.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            // Runs only if the posted activity is still the current one when the message is
            // handled.
            if (current != null && current == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                // Checked again after logging, so the event is raised only for the instance that
                // is current at that moment.
                if (current != main.mostCurrent) {
                    return;
                }
                main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Raises activity_keypress and finishes the activity when the handler returns false for the
     * back key. run() is the deferred path and runDirectly the immediate one.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress",
                    false, keyCode);
            // Only an explicit false counts as unhandled. Null or true consume the key.
            if (handled != null && !handled) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Raises "<eventName>_click" with the item's title as the sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width, then freezes its size and runs
     * afterFirstLayout on the current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // A poll still queued after the first layout has been handled stops here.
            if (main.afterFirstLayout) {
                return;
            }
            if (main.mostCurrent == null) {
                return;
            }
            // A width of zero means no layout pass has happened yet, so the poll is rescheduled.
            if (main.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixes the layout params to the measured size so the root keeps the dimensions seen
            // at first layout.
            main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
            main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
            main.afterFirstLayout = true;
            main.mostCurrent.afterFirstLayout();
        }
    }
}
