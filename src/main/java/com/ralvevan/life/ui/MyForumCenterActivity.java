/*
 * Builds the user's forum home screen: an avatar, the name and score, and a grid of six menu
 * entries that open other forum screens. onCreate requests the profile, and the reply arrives in
 * onUpdate. If the reply carries a message, the user sees it and may be sent to log in. Otherwise
 * the profile fields are shown and the menu is built, using counts from the profile and from the
 * history cache. The avatar loads asynchronously and arrives through onImageBitmap.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvevan.life.R;
import com.ralvevan.life.cache.ForumThreadCache;
import com.ralvevan.life.command.HttpTagDispatch;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.http.HttpEngine;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.Profile;
import com.ralvevan.life.request.ForumApi;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.view.LineGridView;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.utils.BitmapUtils;

import java.util.ArrayList;

public class MyForumCenterActivity extends BaseActivity
{
  /**
   * buildMenu matches rows to screens by index. Reordering these titles without changing the
   * switch cases there gives a title the wrong target screen and count.
   */
  private static final String[] menuTitles = {
      "我的消息",// 我的消息
      "我的帖子", // 我的帖子
      "公告",// 公告
      "浏览历史",// 浏览历史
      "收藏帖子",// 收藏帖子
      "发帖"// 发帖
    };
  private TextView nameView;
  private TextView scoreView;
  ForumCenterAdapter menuAdapter;
  private Profile profile;
  private LineGridView gridView;
  private ImageView avatarView;

  private void initViews()
  {
	
    navigationView = (WindowNavigationView)findViewById(R.id.navigation_view);
	navigationView.setNavigationListener(this);
	navigationView.showCommentBar();
	navigationView.setTitle("我的社区");// 我的社区
	 
    this.avatarView = ((ImageView)findViewById(R.id.avatar_image_view));
    this.nameView = ((TextView)findViewById(R.id.name_text_view));
    this.scoreView = ((TextView)findViewById(R.id.score_text_view));
    this.gridView = ((LineGridView)findViewById(R.id.forum_center_menu_grid_view));
    // menuAdapter must already exist when this line runs, which is why onCreate creates it before
    // initViews.
    this.gridView.setAdapter(this.menuAdapter);
  }

  private void loadAvatar(String url, ImageView imageView)
  {
    // The default avatar is drawn first, so a missing URL or an image that has not loaded yet
    // still shows a rounded placeholder.
    imageView.setImageBitmap(BitmapUtils.toRoundCorner(BitmapUtils.decodeResource(getResources(), R.drawable.forum_default_avatar), 2.0F));
    if (!TextUtils.isEmpty(url))
    {
      TaggedHttpRequest request = new TaggedHttpRequest();
      request.setGzip(false);
      // The ImageView is the request tag, and onImageBitmap casts the tag back to ImageView to set
      // the downloaded bitmap.
      request.setTag(imageView);
      request.setUrl(url);
      BitmapHolder bitmapHolder = ImageLoader.getSmallImage(request, this);
      // If the small image is already loaded, it is set right away. Otherwise it is expected later
      // through onImageBitmap.
      if ((bitmapHolder.isLoaded()) && (bitmapHolder.getBitmap() != null))
        imageView.setImageBitmap(BitmapUtils.toRoundCorner(bitmapHolder.getBitmap(), 2.0F));
    }
  }

  private void bindListeners()
  {
    this.gridView.setOnItemClickListener(new ForumCenterItemClickListener(this));
  }

  private void showProfile()
  {
    // Without a profile or a uid, the header keeps whatever the layout shows by default.
    if ((this.profile != null) && (this.profile.getUid() != null))
    {
      loadAvatar(String.format("http://forum.example/uc_server/avatar.php?uid=%1$s&size=middle", new Object[] { this.profile.getUid() }), this.avatarView);
      this.nameView.setText(this.profile.getUsername());
      // Credits is formatted as an integer and extcredits as a string. For example, 120 and "35"
      // give "积分120  金币35".
      this.scoreView.setText(String.format("积分%d  金币%s", new Object[] { Integer.valueOf(this.profile.getCredits()), this.profile.getExtcredits() }));
    }
  }

  private void buildMenu()
  {
    ArrayList<ForumCenterItem> items = new ArrayList<ForumCenterItem>();
    Class<?> targetClass = null;
    // i and targetClass are reset in every case, so a value from one menu row does not carry into
    // the next.
    int i = 0;
    ForumCenterItem item = null;
    // One menu item is built per title, so six titles give six grid cells. Indices 0 to 5 each
    // match one case below.
    for (int j = 0; j < menuTitles.length; j++)
    {
      String title = menuTitles[j];
      switch (j)
      {
      case 0:
        i = 0;
        targetClass = MyPmCenterActivity.class;
        break;
      case 1:
        if(profile!=null){
        	i = profile.getThreads();
        }
        targetClass = MyThreadActivity.class;
        break;
      case 2:
        i = 0;
        targetClass = MyNoticeActivity.class;
        break;
      case 3:
        // The history count comes from the local cache under this fixed key, not from the profile.
        i= (new ForumThreadCache("news_cq_forum_history_thread")).getHistoryThreadItemCount();
        targetClass = HistoryThreadActivity.class;
        break;
      case 4:
        i = 0;
        targetClass = MyFavThreadActivity.class;
        break;
      case 5:
          i = 0;
          targetClass = ForumIndexActivity.class;
          break;
      }
      // Each pass creates a new item, so the adapter receives six separate objects.
      item = new ForumCenterItem(this);
      item.setTitle(title);
      if (targetClass != null)
      	item.setIntent(new Intent(this, targetClass));
      item.setCount(i);
      items.add(item);
    }
    
    // The menu is only filled here, and this runs only from onUpdate after a profile reply with no
    // message. Until then the grid is empty.
    this.menuAdapter.setItems(items);
    this.menuAdapter.notifyDataSetChanged();
  }

  private void loadProfile()
  {
    ImageLoader.downloadData(ForumApi.getInstance().getProfile(), this);
  }

  @Override
  public void onCancelled(HttpTagDispatch.HttpTag tag)
  {
    Toast.makeText(this, "操作被取消", Toast.LENGTH_LONG).show();
  }

  @Override
  public void onFinish(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode code, String message)
  {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onUpdate(HttpTagDispatch.HttpTag tag, Object data)
  {
    // The profile field is assigned before the message check, so showProfile and buildMenu see
    // this reply.
    this.profile = ((Profile)data);
    if ((this.profile != null) && (this.profile.getMessage() != null))
    {
      Toast.makeText(this, this.profile.getMessage().getMessagestr(), Toast.LENGTH_LONG).show();
      // Only a message value containing this marker opens the login screen. Other messages are
      // only shown in the toast.
      if (this.profile.getMessage().getMessageval().contains("login_before_enter_home"))
      {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("com.tencent.news.login_from", 2);
        // Request code 101 is the code the login activity's result returns with.
        startActivityForResult(intent, 101);
      }
    }
    else
    {
      showProfile();
      buildMenu();
    }
  }

  @Override
  public void onImageBitmap(ImageType type, Object tag, Bitmap bitmap, String path)
  {
    switch (type)
    {
    default:
      break;
    // Only SMALL_IMAGE results are applied; any other image type is ignored.
    case SMALL_IMAGE:
      if (bitmap != null)
        ((ImageView)tag).setImageBitmap(BitmapUtils.toRoundCorner(bitmap, 2.0F));
      break;
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    boolean i = super.dispatchTouchEvent(ev);
    if (this.gesture != null)
    {
      switch (gesture)
      {
       case SCROLL_TO_LEFT:
        closeActivity();
        break;
       default:
      }
    }
    return i;
  }

  public void onBackClicked()
  {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.forum_center_activity);
    // The adapter is created before initViews because initViews attaches it to the grid.
    this.menuAdapter = new ForumCenterAdapter(this, this);
    initViews();
    bindListeners();
    loadProfile();
  }
}
