/*
 * Models one article with its identity, display text, links, reading state and related items. Most
 * string getters pass the field through AppUtil.NullToSTR before returning it, while getDTP and
 * getChannelName return the raw field. equals and hashCode rest only on the id, so two objects
 * with equal ids count as the same article in sets and lists whatever their other fields hold.
 */
package com.renvarel.jcinfo.entity;

import com.renvarel.jcinfo.utility.AppUtil;

import java.util.List;

/**
 * 文章对象
 * 
 */
public class News {

	private String id;

	private String imgUrl;

	private String title;

	private String summary;

	private String url;

	/**
	 * Plain boolean that is not wrapped by NullToSTR; it stays false until setReaded is called.
	 */
	private boolean isReaded;
	
	private String Priority;
	private String ly;
	private String DTP;
	private String ChannelName;
	private String publishDate;
	private String content;
	private List<CmsNewsRelative> newsrelative;

	public String getId() {
		return AppUtil.NullToSTR(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return AppUtil.NullToSTR(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return AppUtil.NullToSTR(imgUrl);
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSummary() {
		return AppUtil.NullToSTR(summary);
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getUrl() {
		return AppUtil.NullToSTR(url);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isReaded() {
		return isReaded;
	}

	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}
	
	public String getPriority() {
		return AppUtil.NullToSTR(Priority);
	}

	public void setPriority(String priority) {
		Priority = priority;
	}

	public String getLy() {
		return AppUtil.NullToSTR(ly);
	}

	public void setLy(String ly) {
		this.ly = ly;
	}
	
	/**
	 * Returns the stored value directly, so an unset field reaches callers as null, unlike the
	 * NullToSTR-wrapped getters.
	 */
	public String getDTP() {
		return DTP;
	}

	public void setDTP(String dTP) {
		DTP = dTP;
	}

	public String getChannelName() {
		return ChannelName;
	}

	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}

	public String getPublishDate() {
		return AppUtil.NullToSTR(publishDate);
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getContent() {
		return AppUtil.NullToSTR(content);
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the stored list reference itself, so changes made through it affect this article.
	 */
	public List<CmsNewsRelative> getNewsrelative() {
		return newsrelative;
	}

	public void setNewsrelative(List<CmsNewsRelative> newsrelative) {
		this.newsrelative = newsrelative;
	}



	@Override
	public boolean equals(Object o) {
		// 以新闻id判断是否为同一条新闻
		if (o instanceof News) {
			News otherNews = (News) o;
			// String.valueOf turns whatever getId returns into a non-null String, so this
			// comparison never calls a method on null.
			return String.valueOf(otherNews.getId()).equals(
					String.valueOf(this.getId()));
		} else {
			// Since this is a News, Object's identity test can only succeed when o is a News, so
			// this branch always yields false, including for null.
			return super.equals(o);
		}
	}

	/**
	 * Matches equals: same-id items get the same hash code.
	 */
	@Override
	public int hashCode() {
		return String.valueOf(this.getId()).hashCode();
	}
}
