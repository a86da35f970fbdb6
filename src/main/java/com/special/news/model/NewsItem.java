/*
 * Models one news entry and converts it between four forms: a server JSON object read by
 * parseJson, Android ContentValues via toContentValues and fromContentValues, a SQLite cursor row
 * via loadFromCursor, and an outgoing JSONObject via toJson. Most data is kept as strings. Fields
 * that hold JSON array text are paired with ArrayList copies, which parseStringList or
 * jsonArrayToList rebuild whenever a setter or loader assigns the text. Every column name and JSON
 * key comes from NewsStringDecryptor.decrypt. Extra content kinds picked by ContentTypeResolver
 * are created reflectively, kept in the extensions map and run after the built-in fields in each
 * conversion. Static helpers create one table per ONewsScenario and, on upgrade, run a statement
 * on each table whose name starts with TABLE_PREFIX.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.special.news.NewsStringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻数据实体
 **/
public class NewsItem implements Serializable {
    /**
     * Fixes the serialization identity of NewsItem; changing it makes instances serialized under
     * the old value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 7981560250804078637L;

    /**
     * Resolved once when the class initializes, through NewsStringDecryptor.decrypt, like the
     * other static names below.
     */
    public static final String TABLE_NAME = NewsStringDecryptor.decrypt("");

    /**
     * Opaque value exposed only through getPayload.
     */
    private Object payload;

    public static final String COLUMN_DEFAULT = NewsStringDecryptor.decrypt("");
    /**
     * Leading part of every per-scenario table name. upgradeTables recognizes scenario tables by
     * this prefix, so changing it leaves tables created under the old prefix unmatched on the next
     * upgrade.
     */
    public static final String TABLE_PREFIX = NewsStringDecryptor.decrypt("");

    /**
     * Appends the scenario's formatted id to TABLE_PREFIX. Two scenarios with the same formatted
     * id therefore share one table, and a null scenario throws NullPointerException here.
     */
    public static String scenarioTableName(ONewsScenario scenario) {
        return TABLE_PREFIX + scenario.getFormattedId();
    }

    /**
     * Text fields start as empty strings rather than null, so a freshly built item writes text
     * values even before anything is set. The loaders can still store null when their source has
     * no value for a column or key.
     */
    private String title = "";

    /**
     * Setters that return this can be chained. Those that return void, such as setUpdateTime,
     * setRank, setUrlJson, setPath, setReadCount and setViewType, end a chain.
     */
    public NewsItem setTitle(String title) {
        this.title = title;
        return this;
    }

    private String subtitle = "";

    public NewsItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    private String summary = "";

    public NewsItem setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    private String author = "";

    public NewsItem setAuthor(String author) {
        this.author = author;
        return this;
    }

    private String date = "";

    public NewsItem setDate(String date) {
        this.date = date;
        return this;
    }

    private String location = "";

    public NewsItem setLocation(String location) {
        this.location = location;
        return this;
    }

    private String tag = "";

    public NewsItem setTag(String tag) {
        this.tag = tag;
        return this;
    }

    private String pages = "";

    /**
     * Keeps pageList in step with pages by parsing the text as a JSON array. Empty text, or text
     * that is not an array, leaves pageList as a new empty list rather than null.
     */
    public NewsItem setPages(String pages) {
        this.pages = pages;
        this.pageList = parseStringList(pages);
        return this;
    }

    private String cover = "";

    public NewsItem setCover(String cover) {
        this.cover = cover;
        return this;
    }

    private String image = "";

    public NewsItem setImage(String image) {
        this.image = image;
        return this;
    }

    private String video = "";

    public NewsItem setVideo(String video) {
        this.video = video;
        return this;
    }

    private String audio = "";

    public NewsItem setAudio(String audio) {
        this.audio = audio;
        return this;
    }

    private String contentJson = "";

    public NewsItem setContentJson(String contentJson) {
        this.contentJson = contentJson;
        return this;
    }

    private String imageJson = "";

    public NewsItem setImageJson(String imageJson) {
        this.imageJson = imageJson;
        // Same pairing as setPages: the array text is stored and imageList is rebuilt from it, so
        // the two always match when set through here.
        this.imageList = parseStringList(imageJson);
        return this;
    }

    private String tagJson = "";

    public NewsItem setTagJson(String tagJson) {
        this.tagJson = tagJson;
        this.tagList = parseStringList(tagJson);
        return this;
    }

    private String linkJson = "";

    public NewsItem setLinkJson(String linkJson) {
        this.linkJson = linkJson;
        this.linkList = parseStringList(linkJson);
        return this;
    }

    private String relatedTitle = "";

    public NewsItem setRelatedTitle(String relatedTitle) {
        this.relatedTitle = relatedTitle;
        return this;
    }

    private String relatedSummary = "";

    public NewsItem setRelatedSummary(String relatedSummary) {
        this.relatedSummary = relatedSummary;
        return this;
    }

    private String relatedLink = "";

    public NewsItem setRelatedLink(String relatedLink) {
        this.relatedLink = relatedLink;
        return this;
    }

    private String relatedImage = "";

    public NewsItem setRelatedImage(String relatedImage) {
        this.relatedImage = relatedImage;
        return this;
    }
    private String relatedVideo = "";

    public NewsItem setRelatedVideo(String relatedVideo) {
        this.relatedVideo = relatedVideo;
        return this;
    }
    private String relatedAudio = "";

    public NewsItem setRelatedAudio(String relatedAudio) {
        this.relatedAudio = relatedAudio;
        return this;
    }

    private String relatedCover = "";

    public NewsItem setRelatedCover(String relatedCover) {
        this.relatedCover = relatedCover;
        return this;
    }

    private String relatedTag = "";

    public NewsItem setRelatedTag(String relatedTag) {
        this.relatedTag = relatedTag;
        return this;
    }

    private String relatedJson = "";

    public NewsItem setRelatedJson(String relatedJson) {
        this.relatedJson = relatedJson;
        return this;
    }

    private String relatedPages = "";

    public NewsItem setRelatedPages(String relatedPages) {
        this.relatedPages = relatedPages;
        return this;
    }

    private String relatedList = "";

    public NewsItem setRelatedList(String relatedList) {
        this.relatedList = relatedList;
        // The related-list text feeds keywordList, not a list named after relatedList;
        // getRelatedList still returns only the raw text.
        this.keywordList = parseStringList(relatedList);
        return this;
    }

    private String relatedUrl = "";

    public NewsItem setRelatedUrl(String relatedUrl) {
        this.relatedUrl = relatedUrl;
        return this;
    }

    /**
     * Read from JSON as decimal text and from storage as a long; stays 0 until one of them
     * supplies a value.
     */
    private long updateTime;

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    private int rank;

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * A value of 1 means parseJson turned the received offset into an absolute expireTime. Any
     * other value makes parseJson store 0 in expireTime.
     */
    private int expireFlag;

    public void setExpireFlag(int expireFlag) {
        this.expireFlag = expireFlag;
    }

    /**
     * Measured in whole seconds, because parseJson adds the offset to System.currentTimeMillis() /
     * 1000.
     */
    private long expireTime;

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    private String urlJson = "";

    public void setUrlJson(String urlJson) {
        this.urlJson = urlJson;

        // Rebuilds extraList from the same text, so urlJson and extraList stay paired.
        this.extraList = parseStringList(this.urlJson);
    }

    /**
     * Unlike the other text fields, path starts as null. toContentValues stores that null as is,
     * and toJson leaves the key out, because JSONObject.put with a null value removes the mapping.
     */
    private String path;

    public void setPath(String path) {
        this.path = path;

        // A null path gives an empty pathList, since parseStringList treats empty or null text as
        // no elements.
        this.pathList = parseStringList(this.path);
    }

    /**
     * 其它扩展字段
     */
    private SparseArray<JsonReadable> extensions = new SparseArray<>();

    /**
     * Child items. Null until assigned directly from within the package, and none of the
     * conversions here read or write it.
     */
    ArrayList<NewsItem> children = null;

    /**
     * List form of urlJson, rebuilt by setUrlJson, parseJson (when the array key is present) and
     * loadFromCursor. Null until one of those runs.
     */
    private ArrayList<String> extraList;

    /**
     * Holds the value given to setTemplateName. Null by default, so toJson omits it until it is
     * set or loaded.
     */
    private String source;

    private String urlText = "";

    public void setUrlText(String urlText) {
        this.urlText = urlText;
    }

    private String sourceJson = "";

    public NewsItem setSourceJson(String sourceJson) {
        this.sourceJson = sourceJson;
        // Rebuilds sourceList from the text. parseJson and loadFromCursor do the same when they
        // assign sourceJson directly.
        this.sourceList = parseStringList(sourceJson);
        return this;
    }

    private String sourceUrl = "";

    public NewsItem setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
        return this;
    }

    /**
     * The counters default to 0. toContentValues, toJson and loadFromCursor handle them, but
     * parseJson never reads them, so an item filled from server JSON keeps whatever counts it
     * already had.
     */
    private int readCount = 0;

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    private int commentCount = 0;

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    private int shareCount = 0;

    public NewsItem setShareCount(int shareCount) {
        this.shareCount = shareCount;
        return this;
    }

    public int getShareCount() {
        return shareCount;
    }

    private int likeCount = 0;

    public NewsItem setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        return this;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Also shown by describe(0) next to the title.
     */
    private int version = 0;

    public NewsItem setVersion(int version) {
        this.version = version;
        return this;
    }

    /**
     * Null by default and never set by parseJson, so only setCategoryName or the storage loaders
     * give it a value.
     */
    private String category;

    public void setCategoryName(String category) {
        this.category = category;
    }

    private int readFlag = 0;

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    /**
     * Only a flag of exactly 1 counts as read. 0, 2 or any negative value all return false.
     */
    public boolean isRead() {
        return readFlag == 1;
    }

    private String contentType = "";

    public NewsItem setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    /**
     * parseJson falls back to 0 when the key is missing or not numeric.
     */
    private int position = 0;

    public void setPosition(int position) {
        this.position = position;
    }

    private String extraTitle = "";

    public void setExtraTitle(String extraTitle) {
        this.extraTitle = extraTitle;
    }

    private String extraSummary = "";

    public void setExtraSummary(String extraSummary) {
        this.extraSummary = extraSummary;
    }

    private String extraAuthor = "";

    public void setExtraAuthor(String extraAuthor) {
        this.extraAuthor = extraAuthor;
    }

    private String extraDate = "";

    public void setExtraDate(String extraDate) {
        this.extraDate = extraDate;
    }

    private String extraCover = "";

    public void setExtraCover(String extraCover) {
        this.extraCover = extraCover;
    }

    private String extraImage = "";

    public void setExtraImage(String extraImage) {
        this.extraImage = extraImage;
    }

    private String extraVideo = "";

    public void setExtraVideo(String extraVideo) {
        this.extraVideo = extraVideo;
    }

    private String extraUrl = "";

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    /**
     * Has no setter. parseJson, fromContentValues and loadFromCursor assign it directly, and
     * toJson nests it through jsonOrText.
     */
    private String extraJson = "";

    private String extraContent = null;

    private String extraText = null;

    /**
     * List form of path, filled alongside it by setPath, parseJson and loadFromCursor.
     */
    private ArrayList<String> pathList;

    /**
     * List form of sourceJson, filled alongside it by setSourceJson, parseJson and loadFromCursor.
     */
    private ArrayList<String> sourceList;

    private int viewType = 0;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getCategory() {
        return category;
    }

    public int getVersion() {
        return version;
    }

    JSONObject json;

    /**
     * The starting type comes from NewsStringDecryptor.decrypt. parseJson, fromContentValues and
     * loadFromCursor each fall back to a value from decrypt when no type is present, so type is
     * not left empty by them.
     */
    private String type = NewsStringDecryptor.decrypt("");


    public void setType(String type) {
        this.type = type;
    }


    public void setJson(JSONObject json) {
        this.json = json;
    }

    /**
     * Stores the argument in the source field, which toContentValues and toJson write and
     * loadFromCursor reads back.
     */
    public NewsItem setTemplateName(String source) {
        this.source = source;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public String getTag() {
        return tag;
    }

    public String getPages() {
        return pages;
    }

    /**
     * Returns the live list, not a copy, so changes to it are not written back to pages. It is
     * null until pages is set or loaded, even though pages itself starts as an empty string.
     */
    public ArrayList<String> getPageList() {
        return pageList;
    }

    private ArrayList<String> pageList;

    public String getCoverUrl() {
        return cover;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getAudioUrl() {
        return audio;
    }

    /**
     * Returns the image array text held in imageJson, not the single image field that getImage
     * returns.
     */
    public String getImageUrl() {
        return imageJson;
    }

    /**
     * Live list, null until tagJson is set, loaded, or parsed from an array.
     */
    public ArrayList<String> getTagList() {
        return tagList;
    }


    public String getLinkJson() {
        return linkJson;
    }

    /**
     * Live list, null until linkJson is set, loaded, or parsed from an array.
     */
    public ArrayList<String> getLinkList() {
        return linkList;
    }

    public String getRelatedTitleValue() {
        return relatedTitle;
    }

    public String getRelatedLinkValue() {
        return relatedLink;
    }

    public String getRelatedSummary() {
        return relatedSummary;
    }

    public String getRelatedImage() {
        return relatedImage;
    }

    public String getRelatedVideo() {
        return relatedVideo;
    }

    public String getRelatedAudio() {
        return relatedAudio;
    }

    public String getRelatedJson() {
        return relatedJson;
    }

    public String getRelatedPages() {
        return relatedPages;
    }

    public String getRelatedList() {
        return relatedList;
    }

    public String getRelatedUrl() {
        return relatedUrl;
    }

    public int getRank() {
        return rank;
    }

    public int getExpireFlag() {
        return expireFlag;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentJson() {
        return contentJson;
    }

    /**
     * List copies of imageJson, tagJson, linkJson and relatedList. parseJson always sets
     * keywordList, but it sets the other three only when their array key is present.
     */
    private ArrayList<String> imageList;
    private ArrayList<String> tagList;
    private ArrayList<String> linkList;
    private ArrayList<String> keywordList;

    /**
     * 将JSON内容解析后得到NewsItem
     */
    public NewsItem parseJson(JSONObject jsonObject) {
        // Only the reflection failures of the extension step are caught and rethrown unchecked.
        // Other exceptions, such as a non-numeric update time, reach the caller with the item
        // partly filled.
        try {
            // optString gives an empty string for a missing key and turns numbers or arrays into
            // text. Absent text fields are therefore overwritten with empty strings, not left as
            // they were.
            title = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            subtitle = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            summary = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            author = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            date = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            location = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            tag = jsonObject.optString(NewsStringDecryptor.decrypt(""));

            contentJson = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            // Array fields are replaced only when the key holds a JSONArray. A missing key or a
            // non-array value leaves both the text and its list unchanged, which matters when
            // parseJson runs on an item that already holds data.
            JSONArray pagesArray = jsonObject.optJSONArray(NewsStringDecryptor.decrypt(""));
            if (pagesArray != null) {
                // The array is kept twice: as compact JSON text for storage and output, and as a
                // string list for callers.
                pages = pagesArray.toString();
                pageList = jsonArrayToList(pagesArray);
            }

            cover = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            image = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            video = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            audio = jsonObject.optString(NewsStringDecryptor.decrypt(""));

            JSONArray imageArray = jsonObject.optJSONArray(NewsStringDecryptor.decrypt(""));
            if (imageArray != null) {
                imageJson = imageArray.toString();
                imageList = jsonArrayToList(imageArray);
            }

            JSONArray tagArray = jsonObject.optJSONArray(NewsStringDecryptor.decrypt(""));
            if (tagArray != null) {
                tagJson = tagArray.toString();
                tagList = jsonArrayToList(tagArray);
            }
            JSONArray linkArray = jsonObject.optJSONArray(NewsStringDecryptor.decrypt(""));
            if (linkArray != null) {
                linkJson = linkArray.toString();
                linkList = jsonArrayToList(linkArray);
            }

            relatedTitle = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            relatedSummary = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            relatedLink = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            relatedImage = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            relatedVideo = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            relatedAudio = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            relatedCover = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            relatedTag = jsonObject.optString(NewsStringDecryptor.decrypt(""));

            relatedJson = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            relatedPages = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            // On a missing array, String.valueOf yields the text null, and that text is stored in
            // relatedList. parseStringList still returns an empty list for it, through its
            // sentinel check or because the text does not parse as a JSON array.
            relatedList = String.valueOf(jsonObject.optJSONArray(NewsStringDecryptor.decrypt("")));
            keywordList = parseStringList(relatedList);

            relatedUrl = jsonObject.optString(NewsStringDecryptor.decrypt(""));

            // The update time arrives as text. An empty value keeps the previous updateTime, while
            // text that is not a decimal long throws NumberFormatException out of this method.
            String updateTimeText = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(updateTimeText)) {
                updateTime = Long.valueOf(updateTimeText);
            }
            rank = jsonObject.optInt(NewsStringDecryptor.decrypt(""));
            expireFlag = jsonObject.optInt(NewsStringDecryptor.decrypt(""));
            // 带上时间的过期时间，需要经过换算
            if (expireFlag == 1) {
                // The JSON carries a relative offset in seconds, and adding the current epoch
                // second makes it absolute. For example, at 5,000,000 ms the current second is
                // 5000, so an offset of 600 gives expireTime 5600. A missing offset key gives an
                // expiry of the current second.
                long currentTime = System.currentTimeMillis() / 1000;
                long reversedTime = jsonObject.optLong(NewsStringDecryptor.decrypt(""));
                expireTime = reversedTime + currentTime;
            } else {
                expireTime = 0;
            }
            // The URL array is copied element by element into extraList by jsonArrayToList, and
            // its text goes to urlJson.
            JSONArray arrayUrls = jsonObject.optJSONArray(NewsStringDecryptor.decrypt(""));
            if (arrayUrls != null) {
                this.urlJson = arrayUrls.toString();

                this.extraList = jsonArrayToList(arrayUrls);
            }
            JSONArray arrayDetailUrls = jsonObject.optJSONArray(NewsStringDecryptor.decrypt(""));
            if (arrayDetailUrls != null) {
                // Unlike the URL array above, the detail array is turned into text and parsed back
                // by parseStringList. For string elements both routes give the same list.
                this.path = arrayDetailUrls.toString();
                this.pathList = parseStringList(this.path);
            }
            this.urlText = jsonObject.optString(NewsStringDecryptor.decrypt(""));

            // Read with optString, so an array value arrives as its JSON text and parseStringList
            // turns it into sourceList. A missing key gives an empty string and an empty list.
            this.sourceJson = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            this.sourceList = parseStringList(this.sourceJson);
            this.sourceUrl = jsonObject.optString(NewsStringDecryptor.decrypt(""));

            // Both fall back to 0 when the key is missing or its value cannot be read as a number.
            this.position = jsonObject.optInt(NewsStringDecryptor.decrypt(""), 0);
            this.viewType = jsonObject.optInt(NewsStringDecryptor.decrypt(""), 0);

            this.extraTitle = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            this.extraSummary = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            this.extraAuthor = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            this.extraDate = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            this.extraCover = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            this.extraImage = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            this.extraVideo = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            this.extraUrl = jsonObject.optString(NewsStringDecryptor.decrypt(""));
            // A missing key falls back to a value from decrypt instead of optString's usual empty
            // string.
            this.type = jsonObject.optString(NewsStringDecryptor.decrypt(""), NewsStringDecryptor.decrypt(""));

            this.extraJson = jsonObject.optString(NewsStringDecryptor.decrypt(""));

            // On each pass over the size of ContentTypeResolver.typeMap, resolveTypes picks
            // classes for this JSON. Each class is created through its no-argument constructor,
            // reads from the item and the JSON, and is stored in extensions under its hashCode. It
            // replaces any earlier entry with the same code.
            for (int i = 0; i < ContentTypeResolver.typeMap.size(); i++) {
                ArrayList<Class> typeList = ContentTypeResolver.resolveTypes(jsonObject);
                if (null != typeList && typeList.size() > 0) {
                    for (Class item : typeList) {
                        // 动态加载当前支持的类型
                        JsonReadable readable = (JsonReadable) item.newInstance();
                        // The extension receives the item itself, so it can read or change item
                        // fields as well as keep its own state.
                        readable.readJson(this, jsonObject);
                        extensions.put(readable.hashCode(), readable);
                    }
                }
            }
        } catch (InstantiationException e) {
            // Reflection failures become unchecked exceptions, so callers need no checked
            // handling, but the item is left with every built-in field already parsed.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    /**
     * 转换成ContentValues
     */
    public ContentValues toContentValues() {
        // A field round-trips only if its key here, the keys read in fromContentValues and
        // loadFromCursor, and a column in execCreateSql's statement all agree. Adding a field
        // means touching all four places.
        ContentValues values = new ContentValues();
        values.put(NewsStringDecryptor.decrypt(""), title);
        values.put(NewsStringDecryptor.decrypt(""), subtitle);
        values.put(NewsStringDecryptor.decrypt(""), summary);
        values.put(NewsStringDecryptor.decrypt(""), author);
        values.put(NewsStringDecryptor.decrypt(""), date);
        values.put(NewsStringDecryptor.decrypt(""), location);
        values.put(NewsStringDecryptor.decrypt(""), tag);

        // Array fields are stored as their JSON text. The list copies are not stored but rebuilt
        // from this text on load.
        values.put(NewsStringDecryptor.decrypt(""), pages);

        values.put(NewsStringDecryptor.decrypt(""), cover);
        values.put(NewsStringDecryptor.decrypt(""), image);
        values.put(NewsStringDecryptor.decrypt(""), video);
        values.put(NewsStringDecryptor.decrypt(""), audio);

        values.put(NewsStringDecryptor.decrypt(""), imageJson);
        values.put(NewsStringDecryptor.decrypt(""), tagJson);
        values.put(NewsStringDecryptor.decrypt(""), linkJson);

        values.put(NewsStringDecryptor.decrypt(""), relatedTitle);
        values.put(NewsStringDecryptor.decrypt(""), relatedSummary);
        values.put(NewsStringDecryptor.decrypt(""), relatedLink);
        values.put(NewsStringDecryptor.decrypt(""), relatedImage);
        values.put(NewsStringDecryptor.decrypt(""), relatedVideo);
        values.put(NewsStringDecryptor.decrypt(""), relatedAudio);
        values.put(NewsStringDecryptor.decrypt(""), relatedCover);
        values.put(NewsStringDecryptor.decrypt(""), relatedTag);

        values.put(NewsStringDecryptor.decrypt(""), relatedJson);

        values.put(NewsStringDecryptor.decrypt(""), relatedPages);
        values.put(NewsStringDecryptor.decrypt(""), relatedList);
        values.put(NewsStringDecryptor.decrypt(""), relatedUrl);

        // Numeric fields go in as boxed Long or Integer values, which fromContentValues reads back
        // with getAsLong and getAsInteger.
        values.put(NewsStringDecryptor.decrypt(""), updateTime);
        values.put(NewsStringDecryptor.decrypt(""), rank);
        values.put(NewsStringDecryptor.decrypt(""), expireFlag);
        values.put(NewsStringDecryptor.decrypt(""), expireTime);
        values.put(NewsStringDecryptor.decrypt(""), urlJson);
        values.put(NewsStringDecryptor.decrypt(""), path);
        values.put(NewsStringDecryptor.decrypt(""), urlText);

        values.put(NewsStringDecryptor.decrypt(""), sourceJson);
        values.put(NewsStringDecryptor.decrypt(""), sourceUrl);

        values.put(NewsStringDecryptor.decrypt(""), viewType);
        values.put(NewsStringDecryptor.decrypt(""), extraTitle);
        values.put(NewsStringDecryptor.decrypt(""), extraSummary);
        values.put(NewsStringDecryptor.decrypt(""), extraAuthor);
        values.put(NewsStringDecryptor.decrypt(""), extraDate);
        values.put(NewsStringDecryptor.decrypt(""), extraCover);
        values.put(NewsStringDecryptor.decrypt(""), extraImage);
        values.put(NewsStringDecryptor.decrypt(""), extraVideo);
        values.put(NewsStringDecryptor.decrypt(""), extraUrl);

        values.put(NewsStringDecryptor.decrypt(""), readCount);
        values.put(NewsStringDecryptor.decrypt(""), commentCount);
        values.put(NewsStringDecryptor.decrypt(""), likeCount);
        values.put(NewsStringDecryptor.decrypt(""), shareCount);
        values.put(NewsStringDecryptor.decrypt(""), version);

        // category and source may still be null here. ContentValues keeps the null, which is
        // written as SQL NULL.
        values.put(NewsStringDecryptor.decrypt(""), category);
        values.put(NewsStringDecryptor.decrypt(""), readFlag);
        values.put(NewsStringDecryptor.decrypt(""), source);
        values.put(NewsStringDecryptor.decrypt(""), contentType);

        values.put(NewsStringDecryptor.decrypt(""), contentJson);
        values.put(NewsStringDecryptor.decrypt(""), position);
        values.put(NewsStringDecryptor.decrypt(""), type);
        values.put(NewsStringDecryptor.decrypt(""), extraJson);
        // Extensions write after the built-in fields, so a key they put replaces a built-in value
        // under the same key. They run in ascending order of their hashCode keys, the order
        // SparseArray.valueAt follows.
        if (null != extensions && extensions.size() > 0) {
            for (int i = 0; i < extensions.size(); i++) {
                extensions.valueAt(i).writeValues(this, values);
            }
        }
        return values;
    }

    /**
     * 从ContentValues里面读取属性值组成NewsItem
     */
    public static NewsItem fromContentValues(ContentValues values) {
        // The item is built through setters, so each JSON text field also rebuilds its list copy,
        // which plain field assignment would not do.
        NewsItem newsItem = new NewsItem();

        // getAsString returns null for a missing key, and the setters store that null unchanged.
        newsItem.setTitle(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setSubtitle(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setSummary(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setAuthor(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setDate(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setLocation(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setTag(values.getAsString(NewsStringDecryptor.decrypt("")));

        newsItem.setPages(values.getAsString(NewsStringDecryptor.decrypt("")));

        newsItem.setCover(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setImage(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setVideo(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setAudio(values.getAsString(NewsStringDecryptor.decrypt("")));

        newsItem.setImageJson(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setTagJson(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setLinkJson(values.getAsString(NewsStringDecryptor.decrypt("")));

        newsItem.setRelatedTitle(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setRelatedSummary(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setRelatedLink(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setRelatedImage(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setRelatedVideo(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setRelatedAudio(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setRelatedCover(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setRelatedTag(values.getAsString(NewsStringDecryptor.decrypt("")));

        newsItem.setRelatedJson(values.getAsString(NewsStringDecryptor.decrypt("")));

        newsItem.setRelatedPages(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setRelatedList(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setRelatedUrl(values.getAsString(NewsStringDecryptor.decrypt("")));

        // getAsLong and getAsInteger return boxed values that are unboxed into primitive setters.
        // A missing key or text that does not parse as a number yields null and then
        // NullPointerException, so values must carry every numeric key.
        newsItem.setUpdateTime(values.getAsLong(NewsStringDecryptor.decrypt("")));
        newsItem.setRank(values.getAsInteger(NewsStringDecryptor.decrypt("")));
        newsItem.setExpireFlag(values.getAsInteger(NewsStringDecryptor.decrypt("")));
        newsItem.setExpireTime(values.getAsLong(NewsStringDecryptor.decrypt("")));
        newsItem.setUrlJson(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setPath(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setUrlText(values.getAsString(NewsStringDecryptor.decrypt("")));

        newsItem.setContentJson(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setSourceJson(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setSourceUrl(values.getAsString(NewsStringDecryptor.decrypt("")));

        newsItem.setViewType(values.getAsInteger(NewsStringDecryptor.decrypt("")));
        newsItem.setExtraTitle(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setPosition(values.getAsInteger(NewsStringDecryptor.decrypt("")));
        newsItem.setExtraSummary(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setExtraAuthor(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setExtraDate(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setExtraCover(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setExtraImage(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setExtraVideo(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setExtraUrl(values.getAsString(NewsStringDecryptor.decrypt("")));

        newsItem.setReadCount(values.getAsInteger(NewsStringDecryptor.decrypt("")));
        newsItem.setCommentCount(values.getAsInteger(NewsStringDecryptor.decrypt("")));
        newsItem.setLikeCount(values.getAsInteger(NewsStringDecryptor.decrypt("")));
        newsItem.setShareCount(values.getAsInteger(NewsStringDecryptor.decrypt("")));
        newsItem.setVersion(values.getAsInteger(NewsStringDecryptor.decrypt("")));

        newsItem.setCategoryName(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setReadFlag(values.getAsInteger(NewsStringDecryptor.decrypt("")));

        newsItem.setTemplateName(values.getAsString(NewsStringDecryptor.decrypt("")));
        newsItem.setContentType(values.getAsString(NewsStringDecryptor.decrypt("")));

        // An empty or missing type falls back to a value from decrypt, just as loadFromCursor
        // does.
        String type = values.getAsString(NewsStringDecryptor.decrypt(""));
        if(TextUtils.isEmpty(type)) {
            newsItem.setType(NewsStringDecryptor.decrypt(""));
        } else {
            newsItem.setType(type);
        }
        // extraJson has no setter, so it is assigned directly on the new item.
        newsItem.extraJson = values.getAsString(NewsStringDecryptor.decrypt(""));

        // Same extension scheme as parseJson, but each extension reads from the ContentValues.
        // Here reflection failures are logged instead of rethrown.
        for (int i = 0; i < ContentTypeResolver.typeMap.size(); i++) {
            ArrayList<Class> typeList = ContentTypeResolver.resolveTypes(values);
            if (null != typeList && typeList.size() > 0) {
                for (Class item : typeList) {
                    // 动态加载当前支持的类型
                    JsonReadable readable = null;
                    try {
                        readable = (JsonReadable) item.newInstance();
                    } catch (InstantiationException e) {
                        Log.e(NewsStringDecryptor.decrypt(""), Log.getStackTraceString(e));
                    } catch (IllegalAccessException e) {
                        Log.e(NewsStringDecryptor.decrypt(""), Log.getStackTraceString(e));
                    }
                    readable.readValues(newsItem, values);
                    newsItem.extensions.put(readable.hashCode(), readable);
                }
            }
        }
        return newsItem;
    }

    /**
     * 从数据库里读取
     */
    public NewsItem loadFromCursor(Cursor cursor) {
        // Reads the cursor's current row, so the caller must position the cursor first.
        // getColumnIndexOrThrow raises IllegalArgumentException when a column is absent, so the
        // query must select every column read here.
        title = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        subtitle = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        summary = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        author = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        date = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        location = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        tag = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        // Each JSON text column is parsed right after it is read, so the list copies match the
        // stored text. A NULL column gives null text and an empty list.
        pages = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        pageList = parseStringList(pages);

        cover = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        image = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        video = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        audio = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        imageJson = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        imageList = parseStringList(imageJson);
        tagJson = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        tagList = parseStringList(tagJson);
        linkJson = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        linkList = parseStringList(linkJson);

        this.relatedTitle = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.relatedSummary = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.relatedLink = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.relatedImage = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.relatedVideo = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.relatedAudio = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.relatedCover = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.relatedTag = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        this.relatedJson = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        relatedPages = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        relatedList = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        keywordList = parseStringList(relatedList);
        relatedUrl = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        updateTime = cursor.getLong(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        rank = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        expireFlag = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        // urlJson, path and sourceJson are parsed right after reading as well, keeping extraList,
        // pathList and sourceList in step.
        this.urlJson = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.extraList = parseStringList(this.urlJson);
        this.path = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.pathList = parseStringList(this.path);
        this.urlText = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.contentJson = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        this.sourceJson = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.sourceList = parseStringList(this.sourceJson);
        this.sourceUrl = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        this.viewType = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.readCount = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.commentCount = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.likeCount = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.shareCount = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.version = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        this.category = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.readFlag = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        this.source = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.contentType = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        this.position = cursor.getInt(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        this.extraTitle = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.extraSummary = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.extraAuthor = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.extraDate = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.extraCover = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.extraImage = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.extraVideo = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        this.extraUrl = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        // An empty or NULL stored type falls back to a value from decrypt, so type matches what
        // fromContentValues would produce.
        this.type = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));
        if (TextUtils.isEmpty(type)) {
            this.type = NewsStringDecryptor.decrypt("");
        }
        this.extraJson = cursor.getString(cursor.getColumnIndexOrThrow(NewsStringDecryptor.decrypt("")));

        // Same extension scheme as fromContentValues, with each extension reading its own columns
        // from the current cursor row.
        for (int i = 0; i < ContentTypeResolver.typeMap.size(); i++) {
            ArrayList<Class> typeList = ContentTypeResolver.resolveTypes(cursor);
            if (null != typeList && typeList.size() > 0) {
                for (Class item : typeList) {
                    // 动态加载当前支持的类型
                    JsonReadable readable = null;
                    try {
                        readable = (JsonReadable) item.newInstance();
                    } catch (InstantiationException e) {
                        Log.e(NewsStringDecryptor.decrypt(""), Log.getStackTraceString(e));
                    } catch (IllegalAccessException e) {
                        Log.e(NewsStringDecryptor.decrypt(""), Log.getStackTraceString(e));
                    }
                    readable.readCursor(this, cursor);
                    extensions.put(readable.hashCode(), readable);
                }
            }
        }
        return this;
    }

    /**
     * Creates the scenario's table, then runs a second formatted statement with the table name
     * twice and a value from decrypt as its third argument. Both helpers catch and print their own
     * exceptions, so createTable returns normally even when a statement fails.
     */
    public static void createTable(SQLiteDatabase database, ONewsScenario scenario) {
        try {
            execCreateSql(scenarioTableName(scenario), database);
            execFormatted(database, scenarioTableName(scenario),
                    scenarioTableName(scenario), NewsStringDecryptor.decrypt(""));
        } catch (SQLiteFullException e) {
            Log.e(NewsStringDecryptor.decrypt(""), Log.getStackTraceString(e));
        }
    }

    private static void execFormatted(
            SQLiteDatabase database, String parent, String source, String destination) {
        try {
            // Fills a format string from decrypt with parent, source and destination, in that
            // order. Any exception, including a format argument mismatch or an SQL error, is
            // printed and dropped.
            String sql = String.format(NewsStringDecryptor.decrypt(""),
                    parent, source, destination);
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a query from decrypt and collects the text in column 1 of each row, skipping two fixed
     * names. An empty result gives an empty list, because isAfterLast is true on a cursor with no
     * rows.
     */
    private static List<String> queryTableNames(SQLiteDatabase database) {
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(NewsStringDecryptor.decrypt(""), null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The column is read by position, so the query must return the table name as its
                // second column.
                String tableName = cursor.getString(1);
                if (!tableName.equals(NewsStringDecryptor.decrypt(""))
                        && !tableName.equals(NewsStringDecryptor.decrypt(""))) {
                    list.add(tableName);
                }
                cursor.moveToNext();
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws. The null
            // check covers a rawQuery that failed before assigning it.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static void execCreateSql(String tableName, SQLiteDatabase database) {
        // The table name is concatenated as raw text into the statement, so it must already be a
        // valid SQL identifier, as scenarioTableName produces from the scenario id.
        String sqlBuilder = NewsStringDecryptor.decrypt("") + tableName + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("") + NewsStringDecryptor.decrypt("")
                + NewsStringDecryptor.decrypt("");

        try {
            // A failing statement is printed and swallowed, so callers cannot tell whether the
            // table exists afterwards.
            database.execSQL(sqlBuilder);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 升级
     */
    public static void upgradeTables(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Lists every table through queryTableNames, then runs one statement for each scenario
        // table: a leading text from decrypt followed directly by the table name.
        List<String> names = queryTableNames(database);
        for (String name : names) {
            // Scenario tables match because scenarioTableName always starts with TABLE_PREFIX. Any
            // other table whose name begins the same way is treated alike, and execSQL errors are
            // not caught here, so one failing statement stops the loop and reaches the caller.
            if (name.startsWith(TABLE_PREFIX)) {
                database.execSQL(NewsStringDecryptor.decrypt("") + name);
            }
        }
    }

    /**
     * 转换成json字符串
     */
    public JSONObject toJson() {
        // Array fields go out as JSON text strings, not nested arrays. Only relatedJson and
        // extraJson go through jsonOrText and may become nested objects.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(NewsStringDecryptor.decrypt(""), title);
            jsonObject.put(NewsStringDecryptor.decrypt(""), subtitle);
            jsonObject.put(NewsStringDecryptor.decrypt(""), summary);
            jsonObject.put(NewsStringDecryptor.decrypt(""), author);
            jsonObject.put(NewsStringDecryptor.decrypt(""), date);
            jsonObject.put(NewsStringDecryptor.decrypt(""), location);
            jsonObject.put(NewsStringDecryptor.decrypt(""), tag);

            jsonObject.put(NewsStringDecryptor.decrypt(""), pages);

            jsonObject.put(NewsStringDecryptor.decrypt(""), cover);
            jsonObject.put(NewsStringDecryptor.decrypt(""), image);
            jsonObject.put(NewsStringDecryptor.decrypt(""), video);
            jsonObject.put(NewsStringDecryptor.decrypt(""), audio);

            jsonObject.put(NewsStringDecryptor.decrypt(""), imageJson);
            jsonObject.put(NewsStringDecryptor.decrypt(""), tagJson);
            jsonObject.put(NewsStringDecryptor.decrypt(""), linkJson);

            jsonObject.put(NewsStringDecryptor.decrypt(""), relatedTitle);
            jsonObject.put(NewsStringDecryptor.decrypt(""), relatedSummary);
            jsonObject.put(NewsStringDecryptor.decrypt(""), relatedLink);
            jsonObject.put(NewsStringDecryptor.decrypt(""), relatedImage);
            jsonObject.put(NewsStringDecryptor.decrypt(""), relatedVideo);
            jsonObject.put(NewsStringDecryptor.decrypt(""), relatedAudio);
            jsonObject.put(NewsStringDecryptor.decrypt(""), relatedCover);
            jsonObject.put(NewsStringDecryptor.decrypt(""), relatedTag);

            jsonObject.put(NewsStringDecryptor.decrypt(""), jsonOrText(relatedJson));
            jsonObject.put(NewsStringDecryptor.decrypt(""), relatedPages);
            jsonObject.put(NewsStringDecryptor.decrypt(""), relatedList);
            jsonObject.put(NewsStringDecryptor.decrypt(""), relatedUrl);

            // The counters and version are written here even though parseJson never reads them.
            jsonObject.put(NewsStringDecryptor.decrypt(""), readCount);
            jsonObject.put(NewsStringDecryptor.decrypt(""), commentCount);
            jsonObject.put(NewsStringDecryptor.decrypt(""), shareCount);
            jsonObject.put(NewsStringDecryptor.decrypt(""), likeCount);
            jsonObject.put(NewsStringDecryptor.decrypt(""), version);

            jsonObject.put(NewsStringDecryptor.decrypt(""), commentCount);
            jsonObject.put(NewsStringDecryptor.decrypt(""), updateTime);
            jsonObject.put(NewsStringDecryptor.decrypt(""), readFlag);
            jsonObject.put(NewsStringDecryptor.decrypt(""), rank);
            jsonObject.put(NewsStringDecryptor.decrypt(""), expireFlag);
            jsonObject.put(NewsStringDecryptor.decrypt(""), expireTime);

            jsonObject.put(NewsStringDecryptor.decrypt(""), urlJson);
            // path and source may be null, and JSONObject.put with a null value removes the key,
            // so they are simply absent from the output.
            jsonObject.put(NewsStringDecryptor.decrypt(""), path);

            jsonObject.put(NewsStringDecryptor.decrypt(""), source);

            jsonObject.put(NewsStringDecryptor.decrypt(""), urlText);
            jsonObject.put(NewsStringDecryptor.decrypt(""), contentType);
            jsonObject.put(NewsStringDecryptor.decrypt(""), contentJson);

            jsonObject.put(NewsStringDecryptor.decrypt(""), sourceJson);
            jsonObject.put(NewsStringDecryptor.decrypt(""), sourceUrl);

            jsonObject.put(NewsStringDecryptor.decrypt(""), position);
            jsonObject.put(NewsStringDecryptor.decrypt(""), viewType);

            jsonObject.put(NewsStringDecryptor.decrypt(""), extraTitle);
            jsonObject.put(NewsStringDecryptor.decrypt(""), extraSummary);
            jsonObject.put(NewsStringDecryptor.decrypt(""), extraAuthor);
            jsonObject.put(NewsStringDecryptor.decrypt(""), extraDate);
            jsonObject.put(NewsStringDecryptor.decrypt(""), extraCover);
            jsonObject.put(NewsStringDecryptor.decrypt(""), extraImage);
            jsonObject.put(NewsStringDecryptor.decrypt(""), extraVideo);
            jsonObject.put(NewsStringDecryptor.decrypt(""), extraUrl);

            jsonObject.put(NewsStringDecryptor.decrypt(""), type);
            jsonObject.put(NewsStringDecryptor.decrypt(""), jsonOrText(extraJson));

            // Extensions write after the built-in keys, in ascending hashCode order, and may
            // overwrite any key set above.
            if (null != extensions && extensions.size() > 0) {
                for (int i = 0; i < extensions.size(); i++) {
                    extensions.valueAt(i).writeJson(this, jsonObject);
                }
            }
        } catch (JSONException e) {
            // A JSONException is printed, and the object filled so far is returned without the
            // remaining keys.
            e.printStackTrace();
        }
        return jsonObject;
    }

    // a field that holds no JSON object goes out as its text
    private static Object jsonOrText(String text) {
        // Text such as {"a":1} becomes a nested object. Text such as [1,2] or plain words fails to
        // parse as an object, so the same string is returned and the output key holds a string.
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return text;
        }
    }

    @Override
    public String toString() {
        // Rebuilds the full JSON, extension output included, on every call, so each log line that
        // prints an item pays for a complete serialization.
        return toJson().toString();
    }

    // 0 给出简短描述，其它值返回完整的json
    public String describe(int what) {
        StringBuilder builder = new StringBuilder();
        // Any non-zero value, negative included, returns the full JSON. Only 0 formats version and
        // title with a pattern from decrypt.
        if (what != 0) {
            return toString();
        }
        return builder.append(String.format(NewsStringDecryptor.decrypt(""), version, title)).toString();
    }

    /**
     * Copies each element through getString, which turns non-string values into text, so [1,"a"]
     * gives the strings 1 and a. A null or empty array gives a new empty list, never null.
     */
    public static ArrayList<String> jsonArrayToList(JSONArray jsonArray) {
        ArrayList<String> validateUrlList = new ArrayList<>();
        if (null == jsonArray) {
            return validateUrlList;
        }

        try {
            if (jsonArray.length() == 0) {
                return validateUrlList;
            }

            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                String url = jsonArray.getString(i);
                validateUrlList.add(url);
            }
        } catch (JSONException e) {
            // A JSONException part way through is printed, and the elements copied before it are
            // kept in the returned list.
            e.printStackTrace();
        }
        return validateUrlList;
    }

    /**
     * Parses text as a JSON array and copies its elements as strings. Null or empty text, the
     * sentinel from decrypt, text that is not an array, and an empty array all give an empty list,
     * so callers always get a non-null list. For example, ["a","b"] gives a and b, while {} gives
     * nothing.
     */
    public static ArrayList<String> parseStringList(String line) {
        ArrayList<String> validateUrlList = new ArrayList<>();
        if (TextUtils.isEmpty(line)
                || NewsStringDecryptor.decrypt("").equals(line)) {
            return validateUrlList;
        }

        try {
            // Text that does not parse as an array throws here and is caught below, so malformed
            // stored text is printed rather than thrown.
            JSONArray jsonArray = new JSONArray(line);
            if (jsonArray.length() == 0) {
                return validateUrlList;
            }

            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                String url = jsonArray.getString(i);
                validateUrlList.add(url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return validateUrlList;
    }

    /**
     * Returns the stored payload as is; NewsItem does nothing else with it.
     */
    public Object getPayload() {
        return payload;
    }
}
