/*
 * Receives the consent flow's events: shown, agreed (isNew is false when agreement was already
 * stored or not required), declined, closed and dismissed.
 */
package com.to.tosdk.statement;

public interface StatementCallback {

    /**
     * App声明Dialog对用户可见了
     */
    void onShown();

    /**
     * 用户点了挽留Dialog上的关闭按钮，随后当前Activity会被关闭
     */
    void onClose();

    /**
     * 用户同意了 APP安全声明
     */
    void onAgree(boolean isNew);

    /**
     * 点了不同意使用， 然后开始显示App声明挽留Dialog
     */
    void onDisagree();

    void onDismissed();
}
