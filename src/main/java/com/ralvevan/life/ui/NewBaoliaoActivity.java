package com.ralvevan.life.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.config.StoragePaths;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.MediaItem;
import com.ralvevan.life.model.pojo.NewBaoliao;
import com.ralvevan.life.model.pojo.Result;
import com.ralvevan.life.request.BaoliaoApi;
import com.ralvevan.life.session.UserInfoDao;
import com.ralvevan.life.system.NetStatusReceiver;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.adapter.PhotoAdapter;
import com.ralvevan.life.ui.view.ActionSheetPopup;
import com.ralvevan.life.ui.view.OnItemSelectedListener;
import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.utils.BitmapUtils;
import com.ralvevan.life.utils.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Screen for a new tip-off ("baoliao"): title, content, contact phone and up to 8 photos from the
 * camera or the gallery, sent in one multipart request.
 */
public class NewBaoliaoActivity extends BaseActivity implements OnItemSelectedListener, View.OnClickListener {

	private EditText titleEdit;
	EditText contentEdit;
	private EditText phoneEdit;
	PhotoAdapter photoAdapter;
	private GridView imageGrid;
	private WindowNavigationView navigationBar;
	/**
	 * Sheet with two buttons: camera or gallery. The grid position it was opened for comes back in
	 * onItemSelected.
	 */
	ActionSheetPopup photoPickerDialog;
	private ProgressDialog progressDialog;

	private void initViews() {
		progressDialog = new ProgressDialog(this);
		photoPickerDialog = new ActionSheetPopup(this);
		navigationBar = (WindowNavigationView) findViewById(R.id.navigation_view);
		navigationBar.setNavigationListener(this);
		navigationBar.showCommentBar();
		navigationBar.setTitle("我要报料");
		navigationBar.setReportText("发送");
		titleEdit = (EditText) findViewById(R.id.title);
		contentEdit = (EditText) findViewById(R.id.content);
		phoneEdit = (EditText) findViewById(R.id.phone);
		imageGrid = (GridView) findViewById(R.id.images_grid_view);

		// The grid starts with one blank MediaItem that acts as the "add photo" slot.
		List<MediaItem> photos = new ArrayList<MediaItem>();
		photos.add(new MediaItem());
		photoAdapter = new PhotoAdapter(this, photos);
		imageGrid.setAdapter(photoAdapter);
	}

	private void bindListeners() {
		photoPickerDialog.setItemListener(this);
		navigationBar.setReportClickListener(this);
		imageGrid.setOnItemClickListener(new NewBaoliaoItemClickListener(this));
	}

	private void goToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		intent.putExtra("com.tencent.news.login_from", 2);
		// Request code 101 is neither a slot code from 0 to 7 nor the gallery code 100, so
		// onActivityResult ignores the login result.
		startActivityForResult(intent, 101);
	}

	/**
	 * Title and content must be filled in, the user logged in and a network present; then every
	 * attached photo is decoded with a bound of 1024 and the whole tip-off goes out in one request.
	 */
	final void submit() {
		String title = titleEdit.getText().toString();
		String content = contentEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(title)) {
			ToastHelper.getInstance().showSuccess("标题不能为空");
		} else if (TextUtils.isEmpty(content)) {
			ToastHelper.getInstance().showSuccess("内容不能为空");
		} else if (UserInfoDao.getInstance().getUserInfo() == null) {
			// The text is kept, so after logging in the user can tap send again.
			goToLogin();
		} else if (NetStatusReceiver.networkType == 0) {
			ToastHelper.getInstance().showSuccess("无网络连接\n请启用数据网络");
		} else {
			progressDialog.setMessage("正在载入数据...");
			progressDialog.show();
			NewBaoliao baoliao = new NewBaoliao();
			baoliao.setF_title(title);
			baoliao.setF_content(content);
			baoliao.setF_phone(phone);

			// Blank slots and items without a file uri are skipped.
			List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			for (int i = 0; i < photoAdapter.getCount(); i++) {
				MediaItem item = photoAdapter.getMediaItem(i);
				if (item != null && item.getUri() != null) {
					// Runs on the UI thread, once for each attached photo, before the request is
					// queued.
					Bitmap bitmap = BitmapUtils.decodeUri(getContentResolver(), item.getUri(), 1024);
					if (bitmap != null) {
						bitmaps.add(bitmap);
					}
				}
			}
			// With no photos, f_photo is left unset rather than set to an empty array.
			if (bitmaps.size() > 0) {
				baoliao.setF_photo(bitmaps.toArray(new Bitmap[bitmaps.size()]));
			}
			// Each of onUpdate, onFinish and onCancelled dismisses the progress dialog for this
			// tag.
			ImageLoader.downloadData(BaoliaoApi.getInstance().addContent(baoliao), this);
		}
	}

	@Override
	public void onClick(View v) {
		submit();
	}

	@Override
	public void onItemSelected(View v, int position) {
		// The first sheet button takes a photo, the second picks one from the gallery; the grid
		// position is the request code, so the result fills that slot.
		switch (v.getId()) {
		case R.id.action_first:
			Intent imageCaptureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(imageCaptureIntent, position);
			break;
		case R.id.action_second:
			Intent imagePickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(imagePickerIntent, position);
			break;
		default:
			break;
		}
	}

	private void dismissProgress() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onCancelled(HttpTag tag) {
		// Called when the request was cancelled.
		if (tag == HttpTag.BAOLIAO_ADD_CONTENT) {
			dismissProgress();
		}
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode resultCode, String message) {
		if (tag == HttpTag.BAOLIAO_ADD_CONTENT) {
			dismissProgress();
			ToastHelper.getInstance().showError("发送失败，请重试");
		}
	}

	@Override
	public void onUpdate(HttpTag tag, Object data) {
		if (tag == HttpTag.BAOLIAO_ADD_CONTENT) {
			dismissProgress();
			Result result = (Result) data;
			// ret "0" is success and "-1" means the login expired; anything else is a failure.
			if (result != null && "0".equals(result.getRet())) {
				ToastHelper.getInstance().showInfo("发送成功");
				closeActivity();
			} else if (result != null && "-1".equals(result.getRet())) {
				ToastHelper.getInstance().showError("登录过期，请重新登录");
				// The form stays filled, so the tip-off can be sent again after logging in.
				goToLogin();
			} else {
				ToastHelper.getInstance().showError("发送失败，请重试");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The sheet is closed whatever the result, including a cancelled pick.
		if (photoPickerDialog.isShowing()) {
			photoPickerDialog.dismiss();
		}
		// A cancelled camera or picker returns no data, so the grid is left as it was.
		if (resultCode == RESULT_OK && data != null) {
			// Grid thumbnails are decoded at 100dp converted to pixels.
			int thumbnailSize = DeviceInfo.dpToPx(100);
			// result of the gallery screen, which may have removed images
			if (requestCode == 100) {
				List<Uri> uris = data.getParcelableArrayListExtra("uris");
				if (uris != null) {
					List<MediaItem> items = new ArrayList<MediaItem>();
					for (Uri uri : uris) {
						MediaItem item = new MediaItem();
						item.setThumbnail(BitmapUtils.decodeUri(getContentResolver(), uri, thumbnailSize));
						item.setUri(uri);
						// Position 1 marks a slot as filled. A blank slot keeps 0.
						item.setPosition(1);
						items.add(item);
					}
					// At most 8 slots; the add slot is appended while fewer than 8 images are present.
					if (items.size() < 8) {
						items.add(new MediaItem());
					}
					photoAdapter.setItems(items);
					photoAdapter.notifyDataSetChanged();
				}
			} else if (requestCode < 8) {
				Bitmap bitmap = null;
				Uri uri = null;
				// A camera result carries a bitmap under "data" in the extras; a gallery pick
				// carries a content uri instead.
				Bundle extras = data.getExtras();
				if (extras != null && extras.get("data") instanceof Bitmap) {
					bitmap = (Bitmap) extras.get("data");
					try {
						// The camera bitmap is saved as a JPEG so the submit can decode it from a
						// file uri.
						String saveFilePath = StoragePaths.UPLOAD_DIR + UUID.randomUUID().toString() + ".jpg";
						BitmapUtils.saveBitmap(bitmap, saveFilePath, 100);
						uri = Uri.fromFile(new File(saveFilePath));
					} catch (Exception e) {
						e.printStackTrace();
						// If saving fails, the thumbnail still shows but has no uri, so submit
						// skips this photo.
						uri = null;
					}
				} else {
					uri = data.getData();
					if (uri != null) {
						// Only a thumbnail is decoded here. At submit the full image is decoded
						// again from the uri.
						bitmap = BitmapUtils.decodeUri(getContentResolver(), uri, thumbnailSize);
					}
				}

				if (bitmap != null) {
					MediaItem item = photoAdapter.getMediaItem(requestCode);
					if (item != null) {
						// Filling the blank add slot appends a new one, unless this was the 8th slot.
						if (requestCode < 7 && item.getPosition() == 0) {
							// For example, filling slot 6 appends slot 7, and filling slot 7
							// appends nothing, which leaves 8 slots.
							photoAdapter.addItem(new MediaItem());
						}
						item.setThumbnail(bitmap);
						item.setUri(uri);
						// A slot filled again goes from 1 to 2. Only 0 is treated as blank.
						item.setPosition(item.getPosition() + 1);
						photoAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.new_baoliao_activity);
		initViews();
		// This must come after initViews, which creates the dialog and views the listeners attach
		// to.
		bindListeners();
	}

}
