/*
 * Builds a full-screen feedback dialog with a phone field, a message field and an optional
 * picture, and submits them through FloatHttpSevice.upFeedBack. All state is static, so
 * creatDialog must run first: it stores the activity and the views that the picker and the result
 * handling use. Tapping the placeholder starts a gallery pick with request code 2, and the host
 * activity must forward its onActivityResult here. There, startActionCrop shows a preview,
 * compresses the file and keeps its Base64 in imgBase64Data for the next submit. Submitting sends
 * the trimmed fields, dismisses the dialog and clears the inputs and picture.
 */
package com.quaratia.fair.sdk.floatcenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaratia.fair.sdk.common.JsonUtil;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.common.ToastUtils;
import com.quaratia.fair.sdk.floatcenter.service.AppOperator;
import com.quaratia.fair.sdk.floatcenter.service.FloatHttpSevice;
import com.quaratia.fair.sdk.floatcenter.utils.ApiUtils;
import com.quaratia.fair.sdk.floatcenter.utils.ImageUtils;
import com.quaratia.httputils.callback.StringCallback;
import com.quaratia.httputils.model.Response;
import com.quaratia.httputils.utils.HttpUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class FeedbackView {
	private static Activity activityContext;
	private static Uri origUri;
	private static File protraitFile;
	private static String protraitPath;
	private static Dialog dialog;
	public static EditText etPhone, etContent;
	public static ImageView addImg, selectBg;
	public static TextView tvBack, tvTitle, tvRight;
	public static String imgBase64Data;
	/**
	 * Grays out and disables the submit label while the message is empty, and turns it blue and
	 * enabled otherwise. It relies on tvRight, which creatDialog assigns before attaching this
	 * watcher.
	 */
	public static TextWatcher contentWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			if (s.length() == 0) {
				tvRight.setTextColor(Color.parseColor("#CCCCCC"));
				tvRight.setEnabled(false);
			} else {
				tvRight.setTextColor(Color.parseColor("#00B0FF"));
				tvRight.setEnabled(true);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
	public static String SAVEFOLDER = "fair";
	public static String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ SAVEFOLDER + File.separator;
	private static File out;

	public static Dialog creatDialog(final Activity context) {
		activityContext = context;
		LayoutInflater flater = LayoutInflater.from(context);
		@SuppressLint("InflateParams")
		View view = flater.inflate(ResourcesUtils.getLayoutId(context,
				"aty_my_feedback"), null);
		dialog = new Dialog(context, ResourcesUtils.getStyle(context,
				"Dialog_Transparent_bg"));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		// Makes the dialog window fill the screen; see setDialogLp.
		setDialogLp(dialog);

		etPhone = view.findViewById(ResourcesUtils.getId(context,
				"etPhone"));
		etContent = view.findViewById(ResourcesUtils.getId(context,
				"etContent"));
		addImg = view
				.findViewById(ResourcesUtils.getId(context, "img"));
		selectBg = view.findViewById(ResourcesUtils.getId(context,
				"select_img"));

		tvRight = view.findViewById(ResourcesUtils.getId(context,
				"tv_right"));
		tvTitle = view.findViewById(ResourcesUtils.getId(context,
				"tv_title"));
		tvBack = view.findViewById(ResourcesUtils.getId(context,
				"tv_back"));
		tvTitle.setText("意见反馈");
		tvRight.setTextColor(Color.parseColor("#CCCCCC"));
		tvRight.setText("提交");
		// Submit starts disabled because the message field starts empty; the watcher enables it on
		// the first typed character.
		tvRight.setEnabled(false);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The watcher only checks length, so whitespace-only text enables the button but
				// is rejected here after trimming.
				if (etContent.getText().toString().trim().isEmpty()) {
					ToastUtils.showLongToast(context, "反馈信息不能为空");
				} else {
					// The request, the field reset and the return to the placeholder all happen
					// only while the dialog is showing.
					if (dialog != null && dialog.isShowing()) {
						upData(context, etPhone.getText().toString().trim(),
								etContent.getText().toString().trim(),
								imgBase64Data);
						dialog.dismiss();
						etPhone.setText("");
						etContent.setText("");
						// Clearing the stored Base64 and swapping back to the placeholder means
						// the next session starts without a picture.
						imgBase64Data = "";
						addImg.setVisibility(View.VISIBLE);
						selectBg.setVisibility(View.GONE);
					}
				}
			}
		});
		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		addImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoTakePopFragment();
			}
		});
		selectBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoTakePopFragment();
			}
		});

		etContent.addTextChangedListener(contentWatcher);
		return dialog;
	}

	public static void upData(final Activity activity, String phone,
			String content, String img) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("content", content);
		// A missing picture is sent as an empty string rather than as null.
		params.put("img", img == null || img.isEmpty() ? "" : img);
		FloatHttpSevice.upFeedBack(params, new StringCallback() {

			@Override
			public void onSuccess(Response<String> response) {
				try {
					// Only statusCode 1 shows a toast; other codes and failures give no feedback to
					// the user.
					if (JsonUtil.getJsonSuccess(response.body())) {

						ToastUtils.showLongToast(activity, "反馈成功");

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	private static void showPhotoTakePopFragment() {
		startImagePick();
	}

	public static void startImagePick() {

		// Below API 19 a generic content chooser is used; from 19 on, the pick goes straight to
		// the MediaStore images collection. Both paths use request code 2, which onActivityResult
		// matches.
		if (Build.VERSION.SDK_INT < 19) {

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activityContext.startActivityForResult(Intent.createChooser(intent,
					"选择图片"), 2);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			activityContext.startActivityForResult(Intent.createChooser(intent,
					"选择图片"), 2);
		}
	}

	private static void startActionCrop(Uri data, boolean origdata)
			throws Exception {
		// The file path is resolved through up to three fallbacks, each tried only when the
		// previous one gave an empty result. When origdata is true, the URI's own path overrides
		// them all.
		String selectedImg = ImageUtils.getAbsolutePathFromNoStandardUri(data);
		if (TextUtils.isEmpty(selectedImg)) {
			selectedImg = ImageUtils.getAbsoluteImagePath(activityContext, data);
		}
		if (TextUtils.isEmpty(selectedImg)) {
			selectedImg = data.getPath();
		}
		if (origdata) {
			selectedImg = data.getPath();
		}

		// The placeholder is hidden and the preview shown before the bitmap is decoded, so the
		// preview stays blank until the worker posts the bitmap.
		addImg.setVisibility(View.GONE);
		selectBg.setVisibility(View.VISIBLE);
		try {
			final String finalThePath = selectedImg;

			AppOperator.runOnThread(new Runnable() {
				@Override
				public void run() {

					// Decoded on the worker thread; only the result is posted to the UI thread.
					final Bitmap protraitBitmap = BitmapFactory
							.decodeFile(finalThePath);
					HttpUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							selectBg.setImageBitmap(protraitBitmap);
						}
					});
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The compressed copy is preferred; if that file does not exist, the URI path is used
		// instead.
		protraitPath = ApiUtils.compressImage(selectedImg, 90);
		protraitFile = new File(protraitPath);

		if (!protraitFile.exists()) {
			protraitPath = data.getPath();
		}
		// 上传的图片：压缩后文件的 Base64
		byte[] bytes = new byte[(int) new File(protraitPath).length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(protraitPath))) {
			in.readFully(bytes);
		}
		// NO_WRAP keeps the Base64 on a single line without newline characters.
		imgBase64Data = Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	private static void setDialogLp(Dialog mDialog) {
		Window window = mDialog.getWindow();
		if (window != null) {
			View mView = window.getDecorView();
			// Removing the decor padding and setting both dimensions to MATCH_PARENT lets the
			// dialog content cover the whole screen.
			mView.setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(wl);
		}
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A cancelled pick returns here without changing the current picture or the stored Base64.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == 2) {// 从相册取
			try {
				startActionCrop(data.getData(), false);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showShortToast(activityContext, "相机未知错误");
			}
		}
	}

}
