/*
 * Parameter key strings in snake_case, grouped by blank lines: package name; then success, element
 * and page titles; then limits type and page id.
 */
package com.aldenex.wifimaster.function.statistic;

public interface StatParamKey {

    String PKG_NAME = "pkg_name";

    String IS_SUCCEED = "is_succeed";
    String ELEMENT_POSITION = "element_position";
    String ELEMENT_TITLE = "element_title";
    String PAGE_TITLE = "page_title";
    String AHEADPAGE_TITLE = "aheadpage_title";

    String LIMITS_TYPE = "limits_type";
    String PAGE_ID = "page_id";
}
