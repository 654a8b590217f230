package com.veltevio.view.textinput;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.veltevio.R;
import com.veltevio.utils.LanguageHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * A text input dialog for the game: title, the message as hint, a length limit, one or more lines.
 * The text confirmed (confirm button or the keyboard's return action) goes to the native game.
 * The keyboard's input type and return type are Android's InputType and EditorInfo IME action values.
 */
public class TextInputPanel {
	private final AlertDialog mDialog;
	private final EditText mEditText;
	private int mReturnType = 0;

	private static native void nativeTextInputFinished(String text);

	public TextInputPanel(Context context, TextInputAttribute attribute) {
		mEditText = new EditText(context);
		mEditText.setHint(attribute.message);
		if (attribute.maxLength > 0) {
			mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(attribute.maxLength) });
		}
		mEditText.setSingleLine(!attribute.multiline);
		if (attribute.multiline) {
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		}
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
					confirm();
				}
				return true;
			}
		});
		mDialog = new AlertDialog.Builder(context)
				.setTitle(attribute.title)
				.setView(mEditText)
				.setPositiveButton(LanguageHelper.getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						confirm();
					}
				})
				.create();
	}

	private void confirm() {
		final String text = mEditText.getText().toString();
		mDialog.dismiss();
		Cocos2dxActivity.getGLView().queueEvent(new Runnable() {
			public void run() {
				nativeTextInputFinished(text);
			}
		});
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public void setKeyBoardInputType(int inputType) {
		mEditText.setInputType(inputType);
	}

	public void setKeyBoardReturnType(int returnType) {
		mReturnType = returnType;
		mEditText.setImeOptions(returnType);
	}

	public int getKeyBoardReturnType() {
		return mReturnType;
	}

	/** What the game asks the panel for. */
	public static class TextInputAttribute {
		public final String title;
		public final String message;
		public final int maxLength;
		public final boolean multiline;

		public TextInputAttribute(String title, String message, int maxLength, boolean multiline) {
			this.title = title;
			this.message = message;
			this.maxLength = maxLength;
			this.multiline = multiline;
		}
	}
}
