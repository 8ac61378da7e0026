/*
 * Lets the user enter a card number and bind it to the current account. The header's function
 * button validates the input (trimmed, digits only, exactly 14 characters) and starts
 * BindCardProgressTask. That task shows a progress dialog, calls bindCard in the background and
 * sorts the parsed response code. Code 601 finishes with RESULT_OK. Code 2 shows a confirm dialog
 * whose OK button sends submitBind with the user id and cardNumber. cardNumber and progressDialog
 * are fields shared by the validator, the task and the dialog listener.
 */
package com.bm.ui.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bm.data.typetoken.JsonParser3;
import com.bm.data.entity.UniResult;
import com.bm.ui.BaseActivity;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 绑定妈咪卡
 */
@EActivity(R.layout.layout_act_bindcard)
public class BindCardActivity extends BaseActivity implements TextWatcher, View.OnClickListener{

    /**
     * Shared by onPreExecute and handleResult; onPreExecute dismisses any earlier dialog before it
     * makes a new one.
     */
    public ProgressDialog progressDialog;
    /**
     * Set by validateCardInput and read later by the background bind and by ConfirmClickListener,
     * so it holds the last validated input.
     */
    public String cardNumber;
    @ViewById(R.id.imClear)
    protected ImageView clearButton;

    @ViewById(R.id.changed_card)
    protected EditText cardInput;

    /**
     * One listener serves both dialog buttons; only the positive button triggers submitBind.
     */
    private DialogInterface.OnClickListener confirmListener = new ConfirmClickListener(this);

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.bindcard);
        header.setBackOnClickLinstener(this);
        header.setRightBtnOnClicklistener(this);
        // This activity is its own TextWatcher, which drives the clear button's visibility.
        cardInput.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
    }

    public void finishWithResult() {
        // The account screen stores this code in onActivityResult and returns it from its own
        // finish.
        setResult(RESULT_OK);
        finish();
    }

    @UiThread
    protected void showDialog(String msg) {
        // Runs on the UI thread through the generated override, so the bind task may call it from
        // doInBackground.
        new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
               .setPositiveButton(R.string.ok, confirmListener)
                .setNegativeButton(R.string.cancel, confirmListener)
               .show();
    }

    @Background
    protected void checkCardBound() {
        // Fetches the card's first doctor when none is stored for this phone yet.
        if (!dataManager.hasFirstDoctor(getUserPhone()))
            dataStore.syncFirstDoctors();
    }

    @Background
    protected void submitBind(String id, String code) {
        // Runs off the UI thread. A response for which Util.isNullString is true shows the network
        // error toast.
        String data = dataStore.confirmBind(id, code);
        if (Util.isNullString(data)) {
            showToast(getString(R.string.err_network));
        } else {
            JsonParser3 parser = new JsonParser3();
            UniResult<Object> result = parser.parse(data);
            if (result == null) {
                showToast(getString(R.string.card_bind_fail));
                return;
            }
            // A positive code queues checkCardBound; the server message is shown whatever the
            // code.
            if (result.code > 0)
                checkCardBound();
            showToast(result.message + "");
        }
    }

    @UiThread
    protected void showToast(String msg) {
        // Posted to the UI thread through the generated override, so background methods can show
        // messages.
        showMessage(msg);
    }

    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.baseheader_back:
                // Cancel is set before finish so the caller does not see an earlier result.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.baseheader_func:
                // The task only starts when the input passes validation; validateCardInput shows
                // its own toast otherwise.
                if (validateCardInput()) {
                    TaskExecutor2.executeTask(new BindCardProgressTask(), new Void[0]);
                }
                break;
            case R.id.imClear:
                // Clearing the text also hides the clear button through onTextChanged.
                cardInput.setText("");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Sets cancel before the default handling, which finishes the screen.
            setResult(RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean validateCardInput() {
        boolean result = false;
        // Trimmed first, so " 12345678901234 " passes as 14 digits. "1234" gets the wrong-length
        // toast and "" gets the empty-input toast.
        cardNumber = Util.getTrimmedText(cardInput);
        if (!TextUtils.isEmpty(cardNumber)) {
            if (TextUtils.isDigitsOnly(cardNumber) && 14 == cardNumber.length()) {
                result = true;
            } else {
                Util.showToast(this, R.string.err_bindcard_wrong_len);
            }
        } else {
            Util.showToast(this, R.string.tip_input_empty);
        }
        return result;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the EditText itself, not s; the button shows for any text and hides when the text
        // is empty.
        if (cardInput.getText().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    class BindCardProgressTask extends AsyncTask<Void, String, Boolean> {

        protected void onPreExecute() {
            // Marks the header as busy until handleResult clears it.
            header.setProcessing(true);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = Util.showProgressDialogRes(BindCardActivity.this, R.string.dialog_card_bind, new int[0]);
            super.onPreExecute();
        }

        protected Boolean doInBackground(Void... params) {
            // Each AsyncTask callback hands off to a helper of the same kind, so the logic lives
            // in bindInBackground, handleProgress and handleResult.
            return bindInBackground(params);
        }

        protected void onProgressUpdate(String... values) {
            handleProgress(values);
        }

        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        protected Boolean bindInBackground(Void... params) {
            // Called outside the try, so only parsing failures reach the catch below.
            String data = dataStore.bindCard(cardNumber, getApp().getCurrentUser().getId());
            try {
                UniResult result = new JsonParser3().parse(data);

                if (null != result) {
                    switch(result.code) {
                        // For 603 and 604 the server's own message is shown and the screen stays
                        // open.
                        case 603:
                        case 604:
                            publishProgress(result.message);
                            return Boolean.FALSE;
                        case 601:
                            publishProgress(getString(R.string.card_bind_success));
                            // On the generated subclass this only queues checkCardBound on the
                            // executor; it does not hold up the result.
                            checkCardBound();
                            return Boolean.TRUE;
                        case 2:
                            // Code 2 shows no toast. The confirm dialog is posted to the UI
                            // thread, and its OK button leads to submitBind.
                            showDialog(result.message);
                            return Boolean.FALSE;
                        default:
                            publishProgress(getString(R.string.card_bind_fail));
                            return Boolean.FALSE;
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            // Reached when parsing gives null or throws; both show the generic failure toast and
            // return FALSE.
            publishProgress(new String[] {
                getString(R.string.card_bind_fail)
            });
            return Boolean.FALSE;
        }

        protected void handleResult(Boolean result) {
            header.setProcessing(false);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Only TRUE (code 601) closes the screen with RESULT_OK. Every other case dismisses
            // the dialog and leaves the input for another try.
            if (result) {
                finishWithResult();
            }
            super.onPostExecute(result);
        }

        protected void handleProgress(String... values) {
            // Each publishProgress call above passes exactly one string, so values[0] is the whole
            // message.
            Util.showToast(BindCardActivity.this, values[0]);
            super.onProgressUpdate(values);
        }

    }

}
