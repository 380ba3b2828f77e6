/*
 * Plain holder that a list fills from one feed entry and an adapter reads back; it parses and
 * checks nothing, so every field is null until set and values such as the view count or duration
 * stay the text they were given.
 */
package com.renverex.da.coverdance;

/**
 * One video entry of a list: its title, view count, watch link, duration in seconds, first
 * thumbnail URL and the list that it came from (type).
 */
public class CGallery {
	private String title;
	private String viewCount;
	private String link;
	private String duration;
	private String thumbnailUrl;
	private String type;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }

	public String getViewCount() { return viewCount; }
	public void setViewCount(String viewCount) { this.viewCount = viewCount; }

	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }

	public String getDuration() { return duration; }
	public void setDuration(String duration) { this.duration = duration; }

	public String getThumbnailUrl() { return thumbnailUrl; }
	public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
}
