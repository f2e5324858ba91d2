/*
 * Wraps a ret code and one ContentInfo, read from the JSON key "contentInfo", and converts that
 * content into the app's Item or NewsDetail objects. Both converters return null when no content
 * is present, so callers must check the result.
 */
package com.ralvevan.life.model.pojo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataContent implements Serializable {
	private static final long serialVersionUID = -3648703247446779528L;
	private String ret;
	@SerializedName("contentInfo")
	private ContentInfo content;

	public DataContent() {
		this.setRet("");
	}

	/**
	 * 转换为对象Item
	 */
	public Item changeToItem() {

		final Item item;

		if (this.content != null) {
			item = new Item();
			item.setId(content.getContent_id());
			// Article type "1" and flag "0" are fixed for every converted item; the reply value
			// becomes the comment count and the share value becomes the url.
			item.setArticletype("1");
			item.setFlag("0");
			item.setTitle(content.getTitle());
			item.setTime(content.getC_time());
			item.setCommentNum(content.getReply());
			item.setUrl(content.getShare());
			// The source is a fixed label with the c_ip value inserted in parentheses where %1$s
			// appears.
			item.setSource(String.format("示例社区网友(%1$s)", content.getC_ip()));
		} else {
			item = null;
		}

		return item;

	}

	/**
	 * 转换为对象NewsDetail
	 */
	public NewsDetail changeToNewsDetail() {

		final NewsDetail newsDetail;

		if (this.content != null) {
			newsDetail = new NewsDetail();
			newsDetail.setId(this.content.getContent_id());
			newsDetail.setTopic(this.content.getTitle());
			// ret on the result is always "0", independent of this object's ret.
			newsDetail.setRet("0");
			// 内容
			List<Content> contentList = new ArrayList<Content>();
			// 插入 图片
			if (this.content.getImages() != null
					&& this.content.getImages().length > 0) {
				for (String image : this.content.getImages()) {
					Content temp = new Content();
					temp.setType("2");
					temp.setValue(image);

					contentList.add(temp);
				}
			}

			// 插入文本
			if (!TextUtils.isEmpty(this.content.getContent())) {
				Content temp = new Content();
				temp.setType("1");
				temp.setValue(this.content.getContent());

				contentList.add(temp);
			}

			newsDetail.setContentList(contentList);

		} else {
			newsDetail = null;
		}

		return newsDetail;
	}

	public ContentInfo getContent() {
		return content;
	}

	public String getRet() {
		return this.ret;
	}

	public void setContent(ContentInfo content) {
		this.content = content;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
