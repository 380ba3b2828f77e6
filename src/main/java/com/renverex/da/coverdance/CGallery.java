package com.renverex.da.coverdance;

/**
 * One video entry of a list: its title, view count (newsTitle), watch link, duration in seconds
 * (pubdate), first thumbnail URL (urlPrefix) and the list that it came from (type).
 */
public class CGallery {
	private String title;
	private String newsTitle;
	private String link;
	private String pubdate;
	private String urlPrefix;
	private String type;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }

	public String getNewsTitle() { return newsTitle; }
	public void setNewsTitle(String newsTitle) { this.newsTitle = newsTitle; }

	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }

	public String getPubdate() { return pubdate; }
	public void setPubdate(String pubdate) { this.pubdate = pubdate; }

	public String getUrlPrefix() { return urlPrefix; }
	public void setUrlPrefix(String urlPrefix) { this.urlPrefix = urlPrefix; }

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
}
