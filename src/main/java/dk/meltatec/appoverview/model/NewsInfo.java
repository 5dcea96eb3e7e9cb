/*
 * Holds one news item that Gson fills from JSON, with snake_case keys mapped through
 * SerializedName. Colors are kept as strings and parsed again on every getter call.
 */
package dk.meltatec.appoverview.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

/**
 * News item deserialized from JSON
 */
public class NewsInfo
{
	private String id;
	private String heading;
	private String link;
	/**
	 * With no SerializedName, Gson matches this field to the JSON key "AppID" exactly as written.
	 */
	private String AppID;
	private String image;
	/**
	 * If the key is absent, this stays 0.
	 */
	@SerializedName("show_duration")
	private int showDuration;
	@SerializedName("text_color")
	private String textColor;
	@SerializedName("background_color")
	private String backgroundColor;
	private String title;
	private String description;

	public String getId()
	{
		return id;
	}

	public String getHeading()
	{
		return heading;
	}

	public int getShowDuration()
	{
		return showDuration;
	}

	public int getTextColor()
	{
		// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
		// an unrecognized string.
		return Color.parseColor(textColor);
	}

	public String getLink()
	{
		return link;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	public int getBackgroundColor()
	{
		return Color.parseColor(backgroundColor);
	}

	public String getAppID()
	{
		return AppID;
	}

	public String getImage()
	{
		return image;
	}
}
