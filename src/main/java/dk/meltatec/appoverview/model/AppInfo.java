/*
 * Read-only app entry filled by Gson from JSON; with no setters, any key missing from the JSON
 * leaves its getter returning null.
 */
package dk.meltatec.appoverview.model;

import com.google.gson.annotations.SerializedName;

/**
 * App entry deserialized from JSON
 */
public class AppInfo
{
	/**
	 * Unannotated fields take their exact field name as JSON key, so this one reads AppID.
	 */
	private String AppID;
	private String title;
	private String description;
	private String image;
	private String link;
	@SerializedName("text_color")
	private String textColor;
	@SerializedName("background_color")
	private String backgroundColor;

	public String getAppID()
	{
		return AppID;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	public String getImage()
	{
		return image;
	}

	public String getLink()
	{
		return link;
	}

	public String getTextColor()
	{
		return textColor;
	}

	public String getBackgroundColor()
	{
		return backgroundColor;
	}
}
