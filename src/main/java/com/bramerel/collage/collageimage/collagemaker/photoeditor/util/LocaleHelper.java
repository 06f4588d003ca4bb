/*
 * Stores the user's chosen language code with Paper and applies it by building a Context whose
 * configuration carries the matching Locale. getSelectedLanguage reads the code and
 * applySavedLocale applies it; changeLanguage saves a new code before applying it.
 * getLanguageNames and getLanguageCode convert between codes and the names shown to the user, each
 * name being the locale's name in its own language. Throughout, the localized auto label stands
 * for the system locale.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class LocaleHelper {

    /**
     * Paper key for the chosen code, read by getSelectedLanguage and written by saveLanguage.
     */
    public static String languageKey = "com.bramerel.collage.collageimage.collagemaker.photoeditorLANGUAGE_SELECTED";

    /**
     * Codes are either "lang" or "lang-rREGION". Splitting on "-" and dropping the leading "r"
     * turns "en-rGB" into language "en" and country "GB".
     */
    public static final String[] supportedLanguages = {
            "af", "bem", "bh", "bn", "ca", "co", "de", "en",
            "en-rAU", "en-rCA", "en-rDO",
            "en-rGB", "en-rHK", "en-rIE",
            "en-rJO", "en-rMY", "en-rNZ", "en-rPH", "en-rSG", "en-rZA",
            "es", "es-rAR", "es-rCL", "es-rCO", "es-rES", "es-rMX", "es-rPE", "es-rUS", "es-rUY",
            "es-rVE", "eu", "fi", "fr", "fy", "gu", "hi", "ht",
            "id", "it", "jw", "kn", "la", "ml",
            "ms", "nl", "ny", "pcm", "si", "so", "sq", "sr", "sv",
            "sw", "te", "tl", "vi", "zu"};


    public static String getSelectedLanguage(Context paramContext) {
        // With nothing saved, the code falls back to the default locale. A device set to English
        // in the US gives "en-US", which applyLocale splits into Locale("en", "US") because
        // regionOf leaves a region without a leading "r" unchanged.
        return Paper.book().read(languageKey,
                Locale.getDefault().getLanguage() + (!TextUtils.isEmpty(Locale.getDefault().getCountry()) ? "-" + Locale.getDefault().getCountry() : ""));

    }

    public static Context applySavedLocale(Context paramContext) {
        String str = getSelectedLanguage(paramContext);
        return applyLocale(paramContext, str);
    }

    private static Context applyLocale(Context paramContext, String str) {
        Locale locale;

        // The auto label, which getLanguageCode returns unchanged, selects the system's own locale
        // rather than the process default.
        if (str.equals(MyUtils.getAppString(R.string.auto))) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else {
            switch (str) {
                case "zh-rCN":
                case "zh":
                    locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case "zh-rTW":
                    locale = Locale.TRADITIONAL_CHINESE;
                    break;
                default:
                    // codes look like "en" or "en-rGB"
                    String[] locFragments = str.split("-");
                    if (locFragments.length > 1) {
                        locale = new Locale(locFragments[0], regionOf(locFragments[1]));

                    } else {
                        locale = new Locale(locFragments[0]);

                    }
            }
        }
        // Changes the process-wide default, which getSelectedLanguage falls back to while nothing
        // is saved, so a later unsaved read reflects this locale.
        Locale.setDefault(locale);
        // Copies the current configuration so that only the locale differs in the new one.
        Configuration configuration = new Configuration(paramContext.getResources().getConfiguration());
        configuration.setLocale(locale);

        // createConfigurationContext returns a new Context and the one passed in keeps its old
        // locale, so callers must use the returned context.
        paramContext = paramContext.createConfigurationContext(configuration);

        return paramContext;
    }

    @SuppressLint("ApplySharedPref")
    /**
     * The country of a code's "rREGION" part, with the leading "r" dropped.
     */
    private static String regionOf(String fragment) {
        return fragment.startsWith("r") ? fragment.substring(1) : fragment;
    }

    private static void saveLanguage(Context paramContext, String paramString) {
        Paper.book().write(languageKey, paramString);
    }

    public static Context changeLanguage(Context paramContext, String paramString) {
        // Saving first means getSelectedLanguage returns this code afterwards; applyLocale then
        // builds the context for it.
        saveLanguage(paramContext, paramString);
        return applyLocale(paramContext, paramString);
    }

    public static ArrayList<String> getLanguageNames() {
        ArrayList<String> languageNames = new ArrayList<>();
        // Each name is the locale's display name in that same locale, so "en-rGB" becomes
        // Locale("en", "GB") named in English.
        for (String language : supportedLanguages) {

            Locale locale;
            String[] localeArray = language.split("-");
            if (localeArray.length > 1) {
                locale = new Locale(localeArray[0], regionOf(localeArray[1]));
            } else {
                locale = new Locale(language);
            }
            languageNames.add(capitalizeWords(locale.getDisplayName(locale)));

        }
        // Sorted in String order, which compares char codes, before the auto label is inserted at
        // index 0 so that it stays first.
        Collections.sort(languageNames);
        languageNames.add(0, MyUtils.getAppString(R.string.auto));
        return languageNames;
    }

    public static String getSavedLanguagePosition() {
        // Reads a string rather than a number under its own key, defaulting to the auto label when
        // nothing was written.
        return Paper.book().read("KEY_SELECTED_LANGUAGE_POSITION", MyUtils.getAppString(R.string.auto));
    }

    public static void setSavedLanguagePosition(String languageCode) {
        Paper.book().write("KEY_SELECTED_LANGUAGE_POSITION", languageCode);
    }

    public static String getLanguageCode(String languageName) {
        // The auto label comes back unchanged so that applyLocale can recognise it.
        if (MyUtils.getAppString(R.string.auto).equalsIgnoreCase(languageName)) {
            return languageName;
        }
        for (String language : supportedLanguages) {

            Locale locale;
            String[] localeArray = language.split("-");
            if (localeArray.length > 1) {
                locale = new Locale(localeArray[0], regionOf(localeArray[1]));
            } else {
                locale = new Locale(language);
            }
            // Compares ignoring case, so names that capitalizeWords altered for getLanguageNames
            // still match their codes.
            if (languageName.equalsIgnoreCase(locale.getDisplayName(locale))) {
                return language;
            }

        }
        // A name matching no supported language falls back to "en".
        return "en";
    }

    public static String capitalizeWords(String str) {
        StringBuilder ret = new StringBuilder();
        char[] chars = str.toCharArray();
        boolean capitalizeNext = true;
        String phrase = " '-/";
        // Example: "english (united kingdom)" becomes "English (united Kingdom)". Only the first
        // character and characters after a space, apostrophe, hyphen or slash are uppercased, and
        // all others are lowercased, so the "u" after "(" stays lower.
        for (char c : chars) {
            if (capitalizeNext) {
                c = Character.toUpperCase(c);
            } else {
                c = Character.toLowerCase(c);
            }

            ret.append(c);
            capitalizeNext = (phrase.indexOf(c) >= 0);

        }
        return ret.toString();
    }
}
