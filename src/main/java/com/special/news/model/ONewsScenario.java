/*
 * Packs a news scenario into four bytes (a zero byte, then type, subtype and category) in a
 * big-endian ByteBuffer, and exposes it as a formatted code, a Parcel or a Uri. The static
 * factories fill the bytes by absolute index, while setValue decodes an integer string into the
 * same four bytes, so the getters work the same either way. Formatting reads the int through a
 * read-only view, which leaves the shared buffer's position unchanged. The Uri builders all use
 * the app package name as authority, cached in a static field after the first lookup.
 */
package com.special.news.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.special.news.NewsStringDecryptor;
import com.special.news.filter.FilterMask;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ONewsScenario implements Parcelable {
    /**
     * Query parameter keys: sNewsScenario labels the formatted code in every built Uri, and the
     * first to fourth keys label the extra values of buildFullUri.
     */
    public static final String sNewsScenario = NewsStringDecryptor.decrypt("");
    public static final String sNewsFirst = NewsStringDecryptor.decrypt("");
    public static final String sNewsSecond = NewsStringDecryptor.decrypt("");
    public static final String sNewsThird = NewsStringDecryptor.decrypt("");
    public static final String sNewsFourth = NewsStringDecryptor.decrypt("");
    public static final String sNewsFifth = NewsStringDecryptor.decrypt("");
    /**
     * Both Creator callbacks only delegate to readScenario and newScenarioArray.
     */
    public static final Creator<ONewsScenario> CREATOR = new Creator<ONewsScenario>() {
        public ONewsScenario readScenario(Parcel parcel) {
            return new ONewsScenario(parcel);
        }

        public ONewsScenario[] newScenarioArray(int size) {
            return new ONewsScenario[size];
        }

        @Override
        public ONewsScenario createFromParcel(Parcel in) {
            return readScenario(in);
        }

        @Override
        public ONewsScenario[] newArray(int size) {
            return newScenarioArray(size);
        }
    };
    /**
     * Shared by all instances; filled once by resolvePackageName and reused after that.
     */
    private static String sPackageName;
    /**
     * Stays null unless the Parcel constructor sets it, and resolveScenarioName prefers it over
     * the filter mask name.
     */
    String value;
    /**
     * Four bytes, big-endian by default, position 0; absolute puts keep the position at 0 so a
     * read-only view reads the int from index 0.
     */
    ByteBuffer buffer = ByteBuffer.allocate(4);

    public ONewsScenario() {

    }

    /**
     * Reads in the same order writeToParcel writes: the first string is decoded into the buffer,
     * the second becomes value; a first string Integer.decode cannot parse throws
     * NumberFormatException.
     */
    private ONewsScenario(Parcel in) {
        setValue(in.readString());
        value = in.readString();
    }

    /**
     * The bytes form the int (type << 16) | (subtype << 8) | category; for example category 1,
     * subtype 1, type 5 gives 00 05 01 01, which is 327937.
     */
    public static ONewsScenario buildScenario(byte category, byte subtype, byte type) {
        ONewsScenario scenario = new ONewsScenario();
        scenario.buffer.put(0, (byte) 0);
        scenario.buffer.put(1, type);
        scenario.buffer.put(2, subtype);
        scenario.buffer.put(3, category);

        return scenario;
    }

    public String getFormattedCode() {
        // The view shares the bytes but has its own position, so getInt does not move buffer's
        // position and repeated calls keep reading from index 0.
        ByteBuffer readOnlyBuffer = buffer.asReadOnlyBuffer();
        int newsCode = readOnlyBuffer.getInt();
        return String.format(NewsStringDecryptor.decrypt(""), newsCode);
    }

    /**
     * Absolute index reads, valid whether the bytes came from buildScenario or setValue.
     */
    public byte getType() {
        return buffer.get(1);
    }

    public byte getSubtype() {
        return buffer.get(2);
    }

    public byte getCategory() {
        return buffer.get(3);
    }

    @Override
    public String toString() {
        return String.format(NewsStringDecryptor.decrypt(""), getFormattedCode(), NewsStringDecryptor.decrypt(""));
    }

    public String getFormattedId() {
        ByteBuffer origin = buffer.asReadOnlyBuffer();
        int newsCode = origin.getInt();
        return String.format(NewsStringDecryptor.decrypt(""), newsCode);
    }

    public static ONewsScenario fromCode(byte newsCode) {
        ONewsScenario scenario = ONewsScenario.buildScenario((byte) 1, (byte) 1, newsCode);
        if (scenario == null) {
            throw new NullPointerException(NewsStringDecryptor.decrypt(""));
        }
        return scenario;
    }

    public static ONewsScenario fromString(String value) {
        ONewsScenario scenario = new ONewsScenario();
        scenario.setValue(value);
        return scenario;
    }

    /**
     * Relative putInt writes at the current position, which is 0 on a new instance, and flip
     * resets position to 0 with limit 4 so later reads and another setValue start at index 0; for
     * example "0x050101" decodes to 327937, giving type 5, subtype 1, category 1.
     */
    public void setValue(String codeString) {
        buffer.putInt(Integer.decode(codeString));
        ((Buffer) buffer).flip();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: the code string first, then value, which may be
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getFormattedCode());
        dest.writeString(value);
    }

    /**
     * Uri.Builder assembles parts regardless of call order, so this and the other builders differ
     * only in the constant strings passed.
     */
    public Uri buildUri(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(NewsStringDecryptor.decrypt(""));
        builder.path(NewsStringDecryptor.decrypt(""));
        builder.authority(resolvePackageName(context));
        builder.appendQueryParameter(sNewsScenario, getFormattedCode());
        return builder.build();
    }

    /**
     * Context is needed only while the cache is empty; after the first call a null context is
     * accepted.
     */
    private String resolvePackageName(Context context) {
        if (TextUtils.isEmpty(sPackageName)) {
            if (context == null) {
                throw new NullPointerException(NewsStringDecryptor.decrypt(""));
            }
            sPackageName = context.getPackageName();
        }
        return sPackageName;
    }

    public Uri buildBaseUri(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(NewsStringDecryptor.decrypt(""));
        builder.path(NewsStringDecryptor.decrypt(""));
        builder.authority(resolvePackageName(context));
        builder.appendQueryParameter(sNewsScenario, getFormattedCode());
        return builder.build();
    }

    public Uri buildPathUri(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(NewsStringDecryptor.decrypt(""));
        builder.path(NewsStringDecryptor.decrypt(""));
        builder.authority(resolvePackageName(context));
        builder.appendQueryParameter(sNewsScenario, getFormattedCode());
        return builder.build();
    }

    /**
     * Adds the four given values under their keys after the scenario code.
     */
    public Uri buildFullUri(Context context, String first, String second, String third, String fourth) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(NewsStringDecryptor.decrypt(""));
        builder.path(NewsStringDecryptor.decrypt(""));
        builder.authority(resolvePackageName(context));
        builder.appendQueryParameter(sNewsScenario, getFormattedCode());
        builder.appendQueryParameter(sNewsFirst, first);
        builder.appendQueryParameter(sNewsSecond, second);
        builder.appendQueryParameter(sNewsThird, third);
        builder.appendQueryParameter(sNewsFourth, fourth);
        return builder.build();
    }

    public Uri buildAuthorityUri(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(NewsStringDecryptor.decrypt(""));
        builder.authority(resolvePackageName(context));
        builder.path(NewsStringDecryptor.decrypt(""));
        builder.appendQueryParameter(sNewsScenario, getFormattedCode());
        return builder.build();
    }

    /**
     * The null check runs first, so a null mask throws even when value is set.
     */
    public String resolveScenarioName(FilterMask filterMask) {
        if (filterMask == null) {
            throw new NullPointerException(NewsStringDecryptor.decrypt(""));
        }

        String scenario = value;
        if (scenario == null) {
            scenario = filterMask.getName();
        }
        return scenario;
    }

    /**
     * Keeps the type and sets subtype and category to 4.
     */
    public ONewsScenario toLevelFour() {
        return buildScenario((byte) 4, (byte) 4, getType());
    }

    public static ONewsScenario ofLevelFive(byte type) {
        return buildScenario((byte) 5, (byte) 5, type);
    }

    /**
     * The loop runs once, for b = 0, so the list holds a single scenario with type 0, subtype 1
     * and category 1.
     */
    public static List<ONewsScenario> allScenarios() {
        List<ONewsScenario> scenarios = new ArrayList<>();
        for (byte b = 0; b <= 0; b++) {
            scenarios.add(fromCode(b));
        }
        return scenarios;
    }

    /**
     * Bytes 00 FF 00 03, which is the int 16711683.
     */
    public static ONewsScenario defaultScenario() {
        return buildScenario((byte) 3, (byte) 0, (byte) -1);
    }

    /**
     * Keeps the type and sets subtype and category to 5.
     */
    public ONewsScenario withCategoryFive() {
        return buildScenario((byte) 5, (byte) 5, getType());
    }

}
