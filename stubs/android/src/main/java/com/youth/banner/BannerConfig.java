/* Stand-in for banner 1.4's BannerConfig (see Banner): the indicator style that shows a dot per image. */
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
}
