// Stand-in for the MeChat customer-service SDK's conversation screen: lists the conversation and sends texts and images, kept on the device.
package com.belralio.mechatlibrary.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belralio.mechatlibrary.MCOnlineConfig;
import com.belralio.mechatlibrary.R;
import com.belralio.mechatlibrary.adapter.ChatMsgAdapter;
import com.belralio.mechatlibrary.bean.MCMessage;
import com.belralio.mechatlibrary.dao.MCMessageDBManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The conversation is the "onlineConfig" extra's service group. Its history is loaded and handed to
 * the list just after onCreate.
 */
public class ConversationActivity extends Activity {
	private EditText inputEt;
	private Button voiceOrSendBtn;
	private ListView listView;
	private ChatMsgAdapter chatMsgAdapter;
	private String conversation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mc_conversation);
		inputEt = (EditText) findViewById(R.id.mc_input_et);
		voiceOrSendBtn = (Button) findViewById(R.id.mc_voice_or_send_btn);
		listView = (ListView) findViewById(R.id.list);
		MCOnlineConfig config = (MCOnlineConfig) getIntent().getSerializableExtra("onlineConfig");
		conversation = config != null ? config.getSpecifyGroup() : null;
		final MCMessageDBManager db = new MCMessageDBManager(this);
		chatMsgAdapter = new ChatMsgAdapter(this, db.getMessages(conversation), listView, db);
		voiceOrSendBtn.setOnClickListener(v -> sendText());
		new Handler().post(() -> {
			listView.setAdapter(chatMsgAdapter);
			listView.setSelection(chatMsgAdapter.getCount() - 1);
		});
	}

	private void sendText() {
		String text = inputEt.getText().toString().trim();
		if (text.length() > 0) {
			chatMsgAdapter.addMessage(new MCMessage(conversation, MCMessage.TYPE_TEXT, text, false, System.currentTimeMillis()));
			inputEt.setText("");
		}
	}

	/** Sends a copy of the file, kept in the SDK's folder under the given prefix. */
	private void createAndSendImageMessage(String prefix, File file) {
		File copy = new File(getDir("mechat", MODE_PRIVATE), prefix + "_" + file.getName());
		try {
			Files.copy(file.toPath(), copy.toPath());
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		chatMsgAdapter.addMessage(new MCMessage(conversation, MCMessage.TYPE_PHOTO, copy.getPath(), false, System.currentTimeMillis()));
	}
}
