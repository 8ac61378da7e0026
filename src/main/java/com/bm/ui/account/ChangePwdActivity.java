/*
 * Lets the signed-in user change their password. The header's function button runs validateInput,
 * and ChangePwdTask starts on TaskExecutor2 only if every rule passes. The task sends the old
 * password, the new password and the user's mobile number through dataStore.updatePassword off the
 * UI thread, and turns the parsed status code into a message. On success it stores the new
 * password in the app's current user and closes the screen. validateInput fills the password
 * fields that the background step reads later, so it must run before each task starts.
 */
package com.bm.ui.account;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;

import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.JsonParser3;
import com.bm.ui.BaseActivity;
import com.zenvemex.ui.components.EditTextPlus;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@EActivity(R.layout.layout_act_changepwd)
public class ChangePwdActivity extends BaseActivity implements
		OnClickListener {

	protected static final String TAG = "ChangePwdActivity";
	@ViewById(R.id.modify_password_org)
	protected EditTextPlus originalPwdEdit;

	@ViewById(R.id.modify_password_new)
	protected EditTextPlus newPwdEdit;
	@ViewById(R.id.modify_password_conform)
	protected EditTextPlus confirmPwdEdit;
	private ProgressDialog progressDialog;
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	private UserInfo userInfo;

	@AfterViews
	protected void initViews() {
		header.setHeaderTitle(R.string.modify_password);
		header.setBackOnClickLinstener(this);
		header.setRightBtnOnClicklistener(this);
	
		originalPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		originalPwdEdit.setPassword(true);
	

		newPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwdEdit.setPassword(true);
		
		
		confirmPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPwdEdit.setPassword(true);
		
		
		// Read once here; runChangePwd dereferences it for the mobile number, so a current user
		// must exist by the time the task runs.
		userInfo = getApp().getCurrentUser();
	}

	/**
	 * Checks run in a fixed order and only the first failing one shows its message. For example,
	 * old "abc123", new "abc12" and confirm "abc12" pass the empty and same checks, then fail the
	 * length check because 5 < 6. Besides validating, it stores the trimmed texts in the fields
	 * the task reads later.
	 */
	private boolean validateInput() {
		boolean valid = false;
		oldPassword = Util.getTrimmedTextPlus(originalPwdEdit);
		newPassword = Util.getTrimmedTextPlus(newPwdEdit);
		confirmPassword = Util.getTrimmedTextPlus(confirmPwdEdit);
		if (!Util.allNotEmpty(new String[] { oldPassword, newPassword,
				confirmPassword })) {
			showMessageRes(R.string.org_new_pwd_empty);
		} else if (oldPassword.equals(newPassword)) {
			showMessageRes(R.string.old_new_pwd_same);
		} else if (newPassword.length() < 6) {
			showMessageRes(R.string.modifypwd_length_err);
		} else if (!newPassword.equals(confirmPassword) ) {
			showMessageRes(R.string.new_conform_pwd_diffrent);
		}
		else{
		
			valid = true;
		}
		return valid;
	}

	protected void onPasswordChanged() {
	}

	private void saveCredentials() {
		SharedPreferences.Editor editor = userPrefs.edit();
		editor.putString("USERPHONE", getUserPhone());
		editor.putString("USERPWD", null);
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;

		case R.id.baseheader_func:
			if (validateInput()) {
				TaskExecutor2.executeTask(new ChangePwdTask());
			}
			break;
		default:
			break;
		}
	}

	class ChangePwdTask extends AsyncTask<Void, String, Boolean> {

		@Override
		protected void onPreExecute() {
			// Dismisses any dialog left from an earlier run before replacing the reference, so
			// only one progress dialog stays on screen.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			progressDialog = Util.showProgressDialogRes(ChangePwdActivity.this,
					R.string.dialog_changepw_ing);
			header.setProcessing(true);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return runChangePwd(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleResult(result);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			handleProgress(values);
		}

	
		/**
		 * Runs on the background thread. Status 1 means success and -1 gets the
		 * wrong-original-password message; any other code, or an exception while parsing, gets the
		 * generic failure message. Every message goes through publishProgress so that
		 * handleProgress shows it on the UI thread.
		 */
		protected Boolean runChangePwd(Void... params) {

			List<NameValuePair> bodys = new ArrayList<NameValuePair>();
			bodys.add(new BasicNameValuePair("oldpassword", oldPassword));
			bodys.add(new BasicNameValuePair("password", newPassword));
			bodys.add(new BasicNameValuePair("usermobile", userInfo.getUsermobile()));
			String response = dataStore.updatePassword(bodys);
			try {
				JsonParser3 parser = new JsonParser3();
				int statusCode = parser.parse(response).getCode();
				if (1 == statusCode) {
					publishProgress(getString(R.string.modifypwd_success));
					return true;
				}
				else if(-1 == statusCode){
					publishProgress(getString(R.string.modifypwd_fail_org_err));
				}
				else {
					publishProgress(getString(R.string.modifypwd_fail));
				}
			} catch (Exception e) {
				e.printStackTrace();
				publishProgress(getString(R.string.modifypwd_fail));
			}
			return false;
		}

		/**
		 * On success, both the current user object and the app-level password are updated before
		 * finish, so later screens see the new password. On failure the screen stays open with the
		 * fields intact for another try.
		 */
		protected void handleResult(Boolean result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			header.setProcessing(false);
			if (result) {
				ChangePwdActivity.this.getApp().getCurrentUser()
						.setPassword(newPassword);
				ChangePwdActivity.this.getApp().setPassword(
						newPassword);
				finish();

			}
			super.onPostExecute(result);

		}

		protected void handleProgress(String... values) {
			showMessage(values[0]);
			super.onProgressUpdate(values);
		}
	}
}
