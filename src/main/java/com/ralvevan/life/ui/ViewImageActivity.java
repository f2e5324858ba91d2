/*
 * Displays a list of image URLs as pages in a slider, starting at the index from the intent, with
 * a page counter and a close button. setupSlider fills the slider with one placeholder page per
 * URL, then a delayed handler message shows the starting page and starts its download. Each
 * downloaded image is placed on the page whose tag matches the request tag, and that callback then
 * loads the next page, so images load in order from the shown page to the last one. onDestroy
 * drops the URL list and cancels pending downloads.
 */
package com.ralvevan.life.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.ui.view.MatrixImageView;
import com.ralvevan.life.ui.view.SliderLayout;
import com.ralvevan.life.utils.ResourceBitmapCache;

import java.util.List;

public class ViewImageActivity extends Activity implements ImageLoadListener, HttpTaskListener{

  SliderLayout    slider;      //for all the image views
  List<String>    imageUrls;   //image url list
  int             pageIndex;
  /**
   * Read from the "index" string extra and parsed as an integer.
   */
  int             currentIndex;//index of the first shown image
  private TextView        pageText;
  private ImageView       hintImage;
  private ImageButton     closeButton;
  /**
   * Equals the URL count; set in setupSlider and used for the counter text and the page search in
   * onImageBitmap.
   */
  private int             totalCount;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.image_viewer);
    Intent intent = getIntent();
    if(intent != null){
      imageUrls = intent.getStringArrayListExtra("com.tencent.news.view_image");
      currentIndex = Integer.parseInt(intent.getStringExtra("index"));
    }
    bindViews();
    setListeners();
    setupSlider();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Once the list is cleared and nulled, loadPageImage and showPage do nothing, so a late image
    // callback starts no further loads.
    if(imageUrls != null){
      imageUrls.clear();
      imageUrls = null;
    }
    ImageLoader.cancelImageDownloads();
  }
  
  @Override
  public void onCancelled(HttpTag tag) {
    
  }

  @Override
  public void onFinish(HttpTag tag, HttpCode code, String errorMessage) {
    
  }

  @Override
  public void onUpdate(HttpTag tag, Object obj) {
    
  }

  @Override
  public void onImageLoaded(ImageType type, Object tag, int curSize) {
  
  }

  @Override
  public void onImageBitmap(ImageType type, Object tag, Bitmap bitmap, String url) {
    switch(type){
      case SMALL_IMAGE:
        //show the loaded image on its page, then load the next page
        for(int i=0; i<totalCount; i++){
          FrameLayout frame = (FrameLayout) slider.getChildAt(i);
          // The request tag is the page index set in loadImage, and each page view was tagged with
          // its index in setupSlider, so boxed Integer equality finds the matching frame.
          if(frame != null && ((Integer)tag).equals(frame.getTag())){
            ((MatrixImageView) frame.getChildAt(0)).setImageBitmap(bitmap);
            // Chains to the next page; loadPageImage stops when the index reaches the list size.
            // Example: with 3 URLs starting at index 1, page 1 loads, then page 2, then index 3 is
            // rejected.
            loadPageImage(((Integer) tag)+1);
          }
        }
        break;
    }
  }
  
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      switch(msg.what){
        // Sent 20 ms after setupSlider adds the pages; the slider also receives this handler
        // through setHandler.
        case 2://the slider is filled, show the first page
          showPage(currentIndex);
          break;
      }
    }
  };
  
  void showPage(int pos){
    if(imageUrls != null){
      FrameLayout frame = (FrameLayout) slider.getChildAt(pos);
      pageText.setText((pos+1)+"/"+totalCount);
      loadImage(pos, imageUrls.get(pos), (MatrixImageView)frame.getChildAt(0));
    }
  }
  
  private void loadImage(int index,String url, MatrixImageView imageView){
    TaggedHttpRequest typeUrl = new TaggedHttpRequest();
    typeUrl.setGzip(false);
    typeUrl.setTag(index);
    typeUrl.setUrl(url);
    BitmapHolder bitmap = ImageLoader.getSmallImage(typeUrl, this);
    // A cached bitmap is shown immediately; otherwise the placeholder stays until onImageBitmap
    // delivers the download.
    if(bitmap.isLoaded() && bitmap.getBitmap() != null){
      imageView.setImageBitmap(bitmap.getBitmap());
    }else{
      imageView.setImageBitmap(ResourceBitmapCache.getPlayBitmap());
    }
  }
  
  void loadPageImage(int pos){
    if(imageUrls != null && pos < imageUrls.size()){
      FrameLayout frame = (FrameLayout) slider.getChildAt(pos);
      loadImage(pos, imageUrls.get(pos), (MatrixImageView)frame.getChildAt(0));
    }
  }
  
  private void bindViews(){
    slider = (SliderLayout) findViewById(R.id.slider_imageView);
    slider.setHandler(handler);
    pageText = (TextView) findViewById(R.id.image_progresss);
    hintImage = (ImageView) findViewById(R.id.image_hint_img);
    closeButton = (ImageButton) findViewById(R.id.image_save_btn);
  }
  
  private void setListeners(){
    closeButton.setOnClickListener(new SaveImageClickListener(this));
    slider.setPageChangeListener(new ImagePageListener(this));
  }
  
  private void setupSlider(){
    slider.removeAllViews();
    totalCount = imageUrls.size();
    // Exactly one image hides the counter and the hint; otherwise the counter shows the starting
    // page, so index 2 of 5 shows "3/5".
    if(totalCount >0 && totalCount <= 1){
      pageText.setVisibility(View.GONE);
      hintImage.setVisibility(View.GONE);
    }else{
      pageText.setText((currentIndex+1)+"/"+totalCount);
    }
    for(int i=0; i<totalCount; i++){
      View view = LayoutInflater.from(this).inflate(R.layout.view_image_slider, null, false);
      // The tag is the page index that onImageBitmap matches against.
      view.setTag(i);
      MatrixImageView imgView = (MatrixImageView) view.findViewById(R.id.slider_img);
      imgView.setImageBitmap(ResourceBitmapCache.getPlayBitmap());
      slider.addView(view);
    }
    slider.setCurrentPage(currentIndex);
    handler.sendEmptyMessageDelayed(2, 20);
  }
  
  protected void close(){
    finish();
  }
}
