/*
 * Drives the sign-in screen, which has three pages: the login form, the saved-server list and the
 * add-server form. The int current_position records the page (1, 2 or 3), and onBackPressed uses
 * it to step back one page. The login fields feed submit(), which runs AuthenticationKeyTask off
 * the UI thread. When the task gets a key, it saves it to the AppDelegate singleton, lines up the
 * per-server notification settings and opens NavigationDrawerBase. Server selection and creation
 * write into the same singleton, so its current server and port decide the demo credentials and
 * which notification entry matches.
 */
package com.calvodex.apm.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvodex.apm.R;
import com.calvodex.apm.adapters.ServerAdapter;
import com.calvodex.apm.utils.APIUtil;
import com.calvodex.apm.utils.APMUtil;
import com.calvodex.apm.utils.AppDelegate;
import com.calvodex.apm.utils.JSONUtil;
import com.calvodex.apm.utils.ResponseFailureException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in view fields set up in onCreate's else branch, so every handler below
 * assumes the login layout was inflated. If onCreate jumped straight to the main screen, these
 * fields stay null.
 */
public class LoginActivity extends Activity {
    EditText username, password, server_name, port_num;
    Button login_button, server_button, save_button;
    ProgressBar prog_bar;
    TextView login_text, copy;
    /**
     * Set from the task's result, and shared statically, so it holds either a real key or the text
     * "no" after the last finished login.
     */
    public static String loginapikey = null;
    /**
     * Static list that backs the server list adapter; server() empties and refills it from
     * appIns.server_jsonarray each time the list opens.
     */
    public static ArrayList<JSONObject> json_array = new ArrayList<JSONObject>();
    ServerAdapter serverlist_dataAdapter = null;
    ListView server_list = null;
    APIUtil apiUtil = APIUtil.INSTANCE;
    APMUtil apmUtil = APMUtil.INSTANCE;
    AppDelegate appIns = AppDelegate.appdelegateinstance;
    JSONUtil jsonUtil = JSONUtil.INSTANCE;
    ImageView signin_img, add_img, appmanager_img, appmanagersettingsimg = null;
    LinearLayout loginlayout, addserver_layout, login_main;
    RelativeLayout topimgs;
    /**
     * Filled by the background login with the response's UserName, BuildNo and GroupName, then
     * handed to appIns.setKey on success.
     */
    static String user = null, build = null, role = null;
    /**
     * Page marker read by onBackPressed: 1 is the login form, 2 the server list, 3 the add-server
     * form.
     */
    int current_position;
    String servername = null;
    String sslport = null;
    /**
     * Tooltip above the server-name field; addEditTextToolTip replaces it on each call, and
     * onBackPressed dismisses it if it is showing.
     */
    PopupWindow copyWindow;
    Activity activity;

    /* Opens the main screen directly if a key is stored, otherwise shows the login form. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (!isTaskRoot()) {
        /* Android launched another instance of the root activity into an existing task
           so just quietly finish and go away, dropping the user back into the activity
           at the top of the stack (ie: the last state of this task) */
            Intent intent = getIntent();
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                Log.w("tag", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
        }

        // A non-empty stored key means an earlier login succeeded, so the form is skipped and the
        // main screen starts.
        if (!"".equals(appIns.getKey())) {
            Intent in = new Intent();
            in.setClass(this, NavigationDrawerBase.class);
            startActivity(in);


        } else {
            setContentView(R.layout.loginactivity_layout);
            // Start on the login form, so back moves the task to the background.
            current_position = 1;
            signin_img = (ImageView) findViewById(R.id.signinimg);
            add_img = (ImageView) findViewById(R.id.addimg);
            login_main = (LinearLayout) findViewById(R.id.loginmain);
            // An empty listener makes the container clickable and absorbs taps; the login task
            // switches this clickability off and on again.
            login_main.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });

            username = (EditText) findViewById(R.id.e1);
            server_name = (EditText) findViewById(R.id.new_server_name);
            port_num = (EditText) findViewById(R.id.new_server_port);
            save_button = (Button) findViewById(R.id.save_button);
            EditText port = (EditText) findViewById(R.id.new_server_port);
            // Done or Enter on the port field saves the new server, so the form can be submitted
            // from the keyboard.
            port.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || (event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        saveserver();
                        handled = true;
                    }
                    return handled;
                }
            });
            EditText email = (EditText) findViewById(R.id.new_server_name);
            // Next or Enter on the server-name field moves focus to the port field through
            // clickservernext.
            email.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_NEXT
                            || (event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        clickservernext();
                        handled = true;
                    }
                    return handled;
                }
            });
            loginlayout = (LinearLayout) findViewById(R.id.loginlayout);
            appmanager_img = (ImageView) findViewById(R.id.appmanagerimg);
            addserver_layout = (LinearLayout) findViewById(R.id.addserverlayout);
            topimgs = (RelativeLayout) findViewById(R.id.topimgs);

            username.setText(appIns.getUsernamefield());
            appmanagersettingsimg = (ImageView) findViewById(R.id.appmanagersettingsimg);

            password = (EditText) findViewById(R.id.e2);
            EditText pass = (EditText) findViewById(R.id.e2);
            // Done or Enter on the password submits the login.
            pass.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || (event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        submit();
                        handled = true;
                    }
                    return handled;
                }
            });
            EditText user = (EditText) findViewById(R.id.e1);
            // Next or Enter on the username moves focus to the password field. This local shadows
            // the static user field only inside onCreate.
            user.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_NEXT
                            || (event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        clicknext();
                        handled = true;
                    }
                    return handled;
                }
            });


            login_button = (Button) findViewById(R.id.login_button);
            prog_bar = (ProgressBar) findViewById(R.id.progressBar);

            login_text = (TextView) findViewById(R.id.login);
            copy = (TextView) findViewById(R.id.copy);

            // The demo host gets prefilled demo credentials; any other server keeps the saved
            // username and an empty password.
            if (appIns.getServername().equals("demo.appmanager.com")) {
                username.setText("demo");
                password.setText("demo");
            } else {
                username.setText(appIns.getUsernamefield());
                password.setText("");
            }
            loginanimation();

        }

    }


    /**
     * Hides the form and settings icon, slides the logo in, and shows them again only when the
     * animation ends, so the form can't be used mid-animation.
     */
    public void loginanimation() {
        loginlayout.setVisibility(View.INVISIBLE);
        appmanagersettingsimg.setVisibility(View.INVISIBLE);
        Animation logoAnimation = null;
        logoAnimation = AnimationUtils.loadAnimation(this, R.anim.login_slide_in);
        // With the 500 ms start offset below, the form shows up about 1700 ms after this is
        // called.
        logoAnimation.setDuration(1200);
        logoAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loginlayout.setVisibility(View.VISIBLE);
                appmanagersettingsimg.setVisibility(View.VISIBLE);


                copy.setVisibility(View.VISIBLE);


            }
        });
        logoAnimation.setStartOffset(500);
        appmanager_img.startAnimation(logoAnimation);
    }
    /* Pressing back returns to the previous page: add server -> server list -> login form */

    @Override
    public void onBackPressed() {
        // Position 1 sends the whole task to the back instead of finishing, so the activity stays
        // alive. Positions 2 and 3 read server_list, which is only looked up in server(), so those
        // pages are reached after server() has run.
        if (current_position == 1) {
            moveTaskToBack(true);
        } else if (current_position == 2) {
            loginlayout.setVisibility(View.VISIBLE);
            topimgs.setVisibility(View.GONE);
            server_list.setVisibility(View.GONE);
            addserver_layout.setVisibility(View.GONE);
            current_position = 1;

        } else if (current_position == 3) {
            // Dismisses the tooltip first when it is open; both branches then return to the server
            // list at position 2.
            if (copyWindow != null && copyWindow.isShowing()) {

                copyWindow.dismiss();
                loginlayout.setVisibility(View.GONE);
                topimgs.setVisibility(View.VISIBLE);
                addserver_layout.setVisibility(View.GONE);
                server_name.clearFocus();
                server_list.setVisibility(View.VISIBLE);
                current_position = 2;
            } else {
                loginlayout.setVisibility(View.GONE);
                topimgs.setVisibility(View.VISIBLE);
                addserver_layout.setVisibility(View.GONE);
                server_name.clearFocus();
                server_list.setVisibility(View.VISIBLE);
                current_position = 2;

            }

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Click handler for the username field: makes it focusable, focuses it and asks for the soft
     * keyboard.
     */
    public void clickedittext1(View v) {
        EditText txt = (EditText) findViewById(R.id.e1);
        txt.setFocusable(true);
        txt.setFocusableInTouchMode(true);
        txt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(txt, InputMethodManager.SHOW_IMPLICIT);

    }

    public void clickedittext2(View v) {
        clicknext();
    }

    /**
     * Moves focus to the password field and shows the keyboard; used by the username Next action
     * and by clickedittext2.
     */
    public void clicknext() {
        EditText txt = (EditText) findViewById(R.id.e2);
        txt.setFocusable(true);
        txt.setFocusableInTouchMode(true);
        txt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(txt, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Same focus-and-keyboard steps as clicknext, aimed at the port field of the add-server form.
     */
    public void clickservernext() {
        EditText txt = (EditText) findViewById(R.id.new_server_port);
        txt.setFocusable(true);
        txt.setFocusableInTouchMode(true);
        txt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(txt, InputMethodManager.SHOW_IMPLICIT);

    }

    /*		Callback for login_button click, calls submit()
     */
    public void loginaction(View v) {
        submit();

    }

    /**
     * Hides the keyboard, checks the fields, checks the network, then starts the login task.
     */
    public void submit() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        String user = username.getText().toString();

        String pass = password.getText().toString();

        // Either field empty gives a toast and no request; for example, user "admin" with an empty
        // password stops here.
        if (user.equals("") || pass.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.empty_login_fields), Toast.LENGTH_SHORT).show();

        } else {
            Boolean networkcheck = apmUtil.checkNetworkConnection();
            if (networkcheck) {
                // Only one login runs at a time: a new task starts only if none was created yet or
                // the last one has FINISHED, so repeated taps during a request are ignored.
                if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
                    task = new AuthenticationKeyTask();
                    task.execute(user, pass);
                }
            } else {
                apmUtil.showdialog(getResources().getString(R.string.no_network),
                        activity);
            }
        }
    }
    /* Shows the list of saved servers.
     * 		@param v
     */

    public void server(View v) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // The list view is looked up here, not in onCreate, so any code that touches server_list
        // needs this method to have run first.
        server_list = (ListView) findViewById(R.id.server_list);
        current_position = 2;
        // Removing the list from itself empties it before reloading, so saved servers are not
        // added twice; entries that fail to parse are skipped after the stack trace is logged.
        json_array.removeAll(json_array);

        for (int i = 0; i < appIns.server_jsonarray.length(); i++) {
            try {
                JSONObject ob = appIns.server_jsonarray.getJSONObject(i);
                json_array.add(ob);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        serverlist_dataAdapter = new ServerAdapter(getBaseContext(),
                R.layout.serverdetails, json_array);

        server_list.setAdapter(serverlist_dataAdapter);
        serverlist_dataAdapter.notifyDataSetChanged();
        server_list.setFastScrollEnabled(true);
        server_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        server_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                TextView txt = (TextView) arg1.findViewById(R.id.server_name);
                // Row text has the form "name:port"; "host:8443" splits into ["host", "8443"],
                // which become the selected server and port along with the row position.
                String[] arr1 = txt.getText().toString().split(":");
                /* arr1[0] servername, arr1[1] port, and the position in the list */
                appIns.setPosition(arr1[0], arr1[1], position);
                // The selected server decides the prefilled credentials: demo values for the demo
                // host, and both fields cleared for any other.
                if (appIns.getServername().equals("demo.appmanager.com")) {
                    username.setText("demo");
                    password.setText("demo");
                } else {
                    username.setText("");
                    password.setText("");
                }
                // Redraws the rows after the selection changes in appIns.
                serverlist_dataAdapter.notifyDataSetChanged();


            }
        });

        // Switches to the server-list page: form hidden, header images and list shown.
        loginlayout.setVisibility(View.GONE);
        topimgs.setVisibility(View.VISIBLE);
        current_position = 2;
        addserver_layout.setVisibility(View.GONE);

        server_list.setVisibility(View.VISIBLE);
    }

    /* Returns to the login form.
     *	@param v
     */
    public void signin(View v) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        loginlayout.setVisibility(View.VISIBLE);


        topimgs.setVisibility(View.GONE);

        server_list.setVisibility(View.GONE);
        addserver_layout.setVisibility(View.GONE);
        current_position = 1;
    }

    /**
     * Builds a popup holding the message s and ties it to editText's focus and text. It shows
     * while the field is focused and empty, and hides once the field has text or loses focus. The
     * cast of getLayoutParams needs editText's parent to be a LinearLayout.
     */
    protected void addEditTextToolTip(final EditText editText, String s) {
        Context context = appIns;
        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View menuView;
        menuView = layoutInflater.inflate(R.layout.popuplayout_server, null);
        TextView toolTipMessage = (TextView) menuView.findViewById(R.id.toolTipMessage);
        toolTipMessage.setText(s);
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Not focusable, so the keyboard stays with the edit field; outside-touchable with a
        // background drawable, so a tap outside can dismiss it.
        copyWindow = new PopupWindow(
                menuView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false
        );
        copyWindow.setTouchable(true);
        copyWindow.setFocusable(false);
        copyWindow.setOutsideTouchable(true);
        copyWindow.setBackgroundDrawable(new BitmapDrawable());
        // Density converts the 25 dp gap to pixels, adding 0.5 before truncation.
        final float scale = getResources().getDisplayMetrics().density; //density of screen
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The popup appears only when focus arrives on an empty field; any other focus
                // change hides it.
                if (hasFocus && editText.getText().length() == 0) {
                    if (!copyWindow.isShowing()) {
                        int location[] = new int[2];
                        editText.getLocationOnScreen(location);
                        LinearLayout.LayoutParams layoutParams
                                = (LinearLayout.LayoutParams) editText.getLayoutParams();

                        // Places the popup above the field. For density 2.0, height 96 px and
                        // screen y 800: 25*2+0.5 = 50.5, 96+50.5 = 146.5, 800-146.5 = 653.5, cast
                        // to 653.
                        copyWindow.showAtLocation(editText, 0, location[0], (int) (location[1] - (layoutParams.height + (25 * scale + 0.5f))));

                    }
                } else {
                    if (copyWindow.isShowing())
                        copyWindow.dismiss();
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // Clearing the text brings the tooltip back at the same position; typing the first
                // character hides it.
                if (s.length() == 0) {
                    LinearLayout.LayoutParams layoutParams
                            = (LinearLayout.LayoutParams) editText.getLayoutParams();
                    if (!copyWindow.isShowing()) {
                        int location[] = new int[2];
                        editText.getLocationOnScreen(location);
                        copyWindow.showAtLocation(editText, 0, location[0], (int) (location[1] - (layoutParams.height + (25 * scale + 0.5f))));
                    }
                } else {
                    if (copyWindow.isShowing())
                        copyWindow.dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        return;
    }

    /* Shows the add server page
     */
    public void addserver(View v) {
        // Opens page 3 and adds the server-name tooltip. This call builds a new popup and attaches
        // new listeners each time the page opens.
        server_name.setFocusable(true);
        current_position = 3;
        topimgs.setVisibility(View.GONE);
        server_list.setVisibility(View.GONE);
        addserver_layout.setVisibility(View.VISIBLE);
        loginlayout.setVisibility(View.GONE);
        addEditTextToolTip(server_name, getResources().getString(R.string.addservertip));
    }
    /**
     * Shows a dialog with the timeout text and a single OK button.
     */
    public void showTimeoutDialog(View v){
        apmUtil.showdialog(this, getResources().getString(R.string.enter_timeout),
                new String[]{getResources().getString(R.string.ok)});
    }
    public void save(View v) {
        saveserver();

    }

    /**
     * Checks the add-server form, rejects a name:port pair that is already saved, and otherwise
     * stores it, selects it and returns to the login form.
     */
    public void saveserver() {
        server_name.setFocusable(true);
        port_num.setFocusable(true);
        // Three empty cases each give their own toast: name only missing, port only missing, or
        // both missing.
        if (server_name.getText().toString().equals("") && !port_num.getText().toString().equals("")) {
            Toast.makeText(this, R.string.addserver_server_not_set, Toast.LENGTH_SHORT).show();
        } else if (port_num.getText().toString().equals("") && !server_name.getText().toString().equals("")) {
            Toast.makeText(this, R.string.addserver_ssl_not_set, Toast.LENGTH_SHORT).show();
        } else if (server_name.getText().toString().equals("") && port_num.getText().toString().equals("")) {
            Toast.makeText(this, R.string.addserver_server_ssl_not_set, Toast.LENGTH_SHORT).show();
        } else {
            int flag = 0;
            // Saved servers are keyed as "name:port"; name "host" and port "8443" give
            // "host:8443".
            String str = server_name.getText().toString() + ":" + port_num.getText().toString();
            // Linear scan of the "server" entries; the first exact match sets flag and stops the
            // scan.
            for (int i = 0; i < appIns.server_jsonarray.length(); i++) {
                String server = appIns.server_jsonarray.optJSONObject(i)
                        .optString("server");
                if (str.equals(server)) {
                    flag = 1;
                    break;
                }
            }
            if (flag == 0) {

                // New entry: appended to the saved list, then made the current server and port, so
                // the login that follows targets it.
                appIns.setlist(str);

                appIns.setpos(server_name.getText().toString(),
                        port_num.getText().toString());
                // Demo host gets demo credentials; for other hosts only the password is cleared,
                // so a typed username survives.
                if (appIns.getServername().equals("demo.appmanager.com")) {
                    username.setText("demo");
                    password.setText("demo");
                } else {
                    password.setText("");
                }

                Toast.makeText(this, getResources().getString(R.string.addserver_server_added), Toast.LENGTH_SHORT).show();
                server_name.clearFocus();
                server_name.setFocusable(false);

                username.clearFocus();
                current_position = 1;
                loginlayout.setVisibility(View.VISIBLE);
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }


                topimgs.setVisibility(View.GONE);
                server_list.setVisibility(View.GONE);
                addserver_layout.setVisibility(View.GONE);
            } else {
                // Duplicate entry: both fields are cleared and the page stays on the add-server
                // form.
                Toast.makeText(this, getResources().getString(R.string.addserver_server_exists), Toast.LENGTH_SHORT).show();
                server_name.setText("");
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                port_num.setText("");

            }
        }
    }

    public void clickename(View v) {
        EditText txt = (EditText) findViewById(R.id.new_server_name);
        txt.setFocusable(true);
        txt.setFocusableInTouchMode(true);
        txt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(txt, InputMethodManager.SHOW_IMPLICIT);

    }

    public void clickeport(View v) {
        EditText txt = (EditText) findViewById(R.id.new_server_port);
        txt.setFocusable(true);
        txt.setFocusableInTouchMode(true);
        txt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(txt, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Handle to the most recent login task; submit() checks its status to block overlapping
     * requests.
     */
    AuthenticationKeyTask task = null;

/*	AsyncTask that logs in and fetches the API key
 * 	*/

    private class AuthenticationKeyTask extends
            AsyncTask<String, Void, String> {
        /**
         * excep carries an error message from the background thread to onPostExecute; key1 carries
         * the response's "message" text shown when no key is returned.
         */
        String excep = "";
        String key1 = null;

        /**
         * Runs on the UI thread before the request: records the username in appIns and locks the
         * form so the fields can't be edited mid-login.
         */
        protected void onPreExecute() {
            appIns.setUsername(username.getText().toString());
            prog_bar.setVisibility(View.VISIBLE);
            login_text.setVisibility(View.VISIBLE);
            login_button.setClickable(false);
            username.setClickable(false);
            password.setClickable(false);
            username.setFocusable(false);
            username.setEnabled(false);
            login_main.setClickable(false);
            password.setEnabled(false);
            username.setFocusableInTouchMode(false);
            password.setFocusable(false);
            password.setFocusableInTouchMode(false);
            appmanagersettingsimg.setClickable(false);


        }

        /**
         * Returns null on any failure, "no" when the response has an empty APIKey, and otherwise
         * the key itself; urls holds the username and password, not URLs.
         */
        @Override
        protected String doInBackground(String... urls) {
            String s = null;

            try {
                // urls[0] is the username and urls[1] the password, as passed by submit().
                JSONObject obj = apmUtil.getLogindetails(urls[0], urls[1]);

                // Only the first object of the parsed response is used; the static role, user and
                // build fields are written here off the UI thread.
                JSONObject o = jsonUtil.parseresponse(obj).optJSONObject(0);


                String key = o.optString("APIKey");
                role = o.optString("GroupName");
                user = o.optString("UserName");
                build = o.optString("BuildNo");

                key1 = o.optString("message");
                // An empty key becomes the text "no", so onPostExecute can tell a rejected login
                // (show the message) from a failed request (null).
                if (key.equals("")) {
                    s = "no";
                } else {
                    s = key;
                }
            } catch (ResponseFailureException e) {
                // Messages from a failed response are shown as they are; any other exception maps
                // to the generic connection message.
                excep = e.getMessage();

            } catch (Exception f) {

                // Generic connection error for every other exception, including a null first
                // object in the response.
                excep = getResources().getString(R.string.connectexcep);
            }
            return s;
        }

        @Override
        protected void onPostExecute(String key) {

            username.setClickable(true);

            password.setClickable(true);
            username.setFocusable(true);

            username.setEnabled(true);

            password.setEnabled(true);
            appmanagersettingsimg.setClickable(true);
            login_main.setClickable(true);
            username.setFocusableInTouchMode(true);
            password.setFocusable(true);
            password.setFocusableInTouchMode(true);
            // The form is unlocked above in every case; null means the request failed, so the
            // task's message, or the generic one if it has none, is shown.
            if (key == null) {
                if (!excep.equals("")) {

                    apmUtil.showdialog(excep,activity);
                } else {
                    apmUtil.showdialog(getResources().getString(R.string.connectexcep),activity);
                }
                prog_bar.setVisibility(View.INVISIBLE);
                login_button.setClickable(true);

                login_text.setVisibility(View.INVISIBLE);
            } else {
                prog_bar.setVisibility(View.INVISIBLE);
                login_button.setClickable(true);
                login_text.setVisibility(View.INVISIBLE);
                // Published statically before it is checked, so loginapikey is "no" after a
                // rejected login.
                loginapikey = key;

                // A real key: stored with user, role and build, then the notification settings for
                // this server, user and port are matched before the main screen opens.
                if (!loginapikey.equals("no")) {
                    appIns.setKey(loginapikey, user, role, build);


                    // flg turns 1 when a saved notification entry matches the current server, user
                    // and port.
                    int flg = 0;
                    for (int i = 0; i < appIns.notify_jsonarray.length(); i++) {
                        try {
                            JSONObject ob = appIns.notify_jsonarray.getJSONObject(i);
                            String server = ob.optString("server");
                            // This local shadows the static user field, so the match compares the
                            // entry's user against appIns.getUser_2().
                            String user = ob.optString("user");
                            String port = ob.optString("port");
                            // All three of server, user and port must match; the first match
                            // supplies the saved flags and device id.
                            if (server.equals(appIns.getServername()) && user.equals(appIns.getUser_2()) && port.equals(appIns.getPort())) {
                                appIns.sethealth_warning(ob.optBoolean("healthwarn"));
                                appIns.sethealth_critical(ob.optBoolean("healthcrit"));
                                appIns.sethealth_clear(ob.optBoolean("healthclear"));
                                appIns.setavail_down(ob.optBoolean("availdown"));
                                appIns.setavail_up(ob.optBoolean("availup"));
                                appIns.setnotify_aftr_logout(ob.optBoolean("notifylogout"));
                                appIns.setdevice_Id(ob.optString("deviceId"));

                                // A non-empty device id copies the flags into the second set of
                                // settings and may register for notifications.
                                if (!appIns.getDeviceId_2().equals("")) {
                                    appIns.setHc(appIns.getHealth_critical());
                                    appIns.setHw(appIns.getHealth_warning());
                                    appIns.setHcl(appIns.getHealth_clear());
                                    appIns.setAup(appIns.getAvail_up());
                                    appIns.setAdown(appIns.getAvail_down());
                                    appIns.setLogout(appIns.getNotify_after_logout());
                                    // Registers only when a build number is present and parses to
                                    // at least 11500; for example "11600" registers and "11400"
                                    // does not.
                                    if (!appIns.getBuild().equals("") &&
                                            Integer.parseInt(appIns.getBuild()) >= Integer.parseInt("11500"))
                                        appIns.registerNotification();
                                }

                                flg = 1;
                                break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // No saved entry matched: rebuild the array without entries for this server,
                    // user and port, reset all flags, and add a new entry.
                    if (flg == 0) {

                        // Local list that shadows the static json_array; it only collects the
                        // entries that are kept.
                        ArrayList<JSONObject> json_array = new ArrayList<JSONObject>();

                        for (int i = 0; i < appIns.notify_jsonarray.length(); i++) {
                            try {
                                JSONObject ob = appIns.notify_jsonarray.getJSONObject(i);
                                String server = ob.optString("server");
                                String user = ob.optString("user");
                                String port = ob.optString("port");
                                // Keeps an entry if any of server, user or port differs from the
                                // current values.
                                if (!server.equals(appIns.getServername()) || !user.equals(appIns.getUser_2()) || !port.equals(appIns.getPort())) {
                                    json_array.add(ob);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The new entry starts with every notification flag off and an empty
                        // device id.
                        appIns.sethealth_warning(false);
                        appIns.sethealth_critical(false);
                        appIns.sethealth_clear(false);
                        appIns.setavail_down(false);
                        appIns.setavail_up(false);
                        appIns.setnotify_aftr_logout(false);
                        appIns.setdevice_Id("");
                        // Flag strings in the fixed order critical, warning, clear, up, down,
                        // logout, read after the reset above.
                        String[] notifications = new String[]{appIns.getHealth_critical().toString(), appIns.getHealth_warning().toString(), appIns.getHealth_clear().toString(), appIns.getAvail_up().toString(), appIns.getAvail_down().toString(), appIns.getNotify_after_logout().toString()};
                        appIns.notify_jsonarray = new JSONArray(json_array);
                        // Adds the new entry for the current server, user and port with an empty
                        // device id.
                        appIns.set_notify_list(appIns.getServername(), appIns.getUser_2(), notifications, "", appIns.getPort());
                    }
                    // The main screen starts after the notification settings are stored in appIns.
                    Intent k = new Intent();
                    k.setClass(LoginActivity.this, NavigationDrawerBase.class);
                    startActivity(k);
                } else {
                    apmUtil.showdialog(key1,activity);
                    password.setText("");

                }
            }
        }
    }

}
