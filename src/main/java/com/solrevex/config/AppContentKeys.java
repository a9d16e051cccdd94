/*
 * Defines a fixed set of public string constants and gathers every one of them into a list through
 * getKeys. Each value is "MOBILE_APP_" followed by the constant's own name, and the constants are
 * grouped by the screen or dialog their names refer to. They are static final with constant
 * initializers, so Java copies their values into referring classes at compile time, and changing a
 * value means recompiling those classes. getKeys rebuilds a new ArrayList on every call and
 * appends the constants in an order that differs from declaration order in a few places. A new
 * constant is absent from the returned list until a matching add call is written into getKeys.
 */
package com.solrevex.config;

import java.util.ArrayList;

/**
 * Holds no instance state. getKeys is the only instance member and reads only static constants, so
 * every instance returns an equal list, and an instance is needed only to call that method.
 */
public class AppContentKeys {


    //---------------------- App content keys - Local configuration---------------------- //
    public static final String LOCALE ="MOBILE_APP_LOCALE";
    /**
     * LOCALE and DATEFORMAT are declared first but getKeys appends them last, as entries 102 and
     * 103 of the 103-entry list. A key's list position therefore follows getKeys, not the order of
     * declarations here.
     */
    public static final String DATEFORMAT ="MOBILE_APP_DATEFORMAT";

    //---------------------- App content keys - Login page ---------------------- //
    public static final String LOGIN_PLACEHOLDER_USERNAME = "MOBILE_APP_LOGIN_PLACEHOLDER_USERNAME";
    /**
     * Values follow the rule name-behind-prefix; for example, LOGIN_PLACEHOLDER_PASSWORD holds
     * "MOBILE_APP_LOGIN_PLACEHOLDER_PASSWORD". Field names in one class are distinct, so keeping
     * this rule keeps every value distinct and the list free of duplicates. The login keys become
     * positions 1 to 5, in this order.
     */
    public static final String LOGIN_PLACEHOLDER_PASSWORD = "MOBILE_APP_LOGIN_PLACEHOLDER_PASSWORD";
    public static final String LOGIN_SIGN_IN_BUTTON = "MOBILE_APP_LOGIN_SIGN_IN_BUTTON";
    public static final String LOGIN_FORGOT_PASSWORD_LABEL = "MOBILE_APP_LOGIN_FORGOT_PASSWORD_LABEL";
    public static final String LOGIN_LINK_FORGOTPASSWORD = "MOBILE_APP_LOGIN_LINK_FORGOTPASSWORD";

    //---------------------- App content keys - side menu ---------------------- //
    public static final String MENU_HEADER = "MOBILE_APP_MENU_HEADER";
    /**
     * The side menu keys are appended directly after the login keys, as positions 6 to 10, in
     * declaration order.
     */
    public static final String MENU_LOGOUT = "MOBILE_APP_MENU_LOGOUT";
    public static final String MENU_START_SURVEY = "MOBILE_APP_MENU_START_SURVEY";
    public static final String MENU_REDEEM_REWARD = "MOBILE_APP_MENU_REDEEM_REWARD";
    public static final String MENU_CHANGE_SURVEY = "MOBILE_APP_MENU_CHANGE_SURVEY";

    //---------------------- App content keys - Setting Page ---------------------- //
    public static final String SETTING_SETTING = "MOBILE_APP_SETTING_SETTING";
    /**
     * The whole settings group of nineteen constants is appended in declaration order as positions
     * 11 to 29.
     */
    public static final String SETTING_APP_SETTING = "MOBILE_APP_SETTING_APP_SETTING";
    public static final String SETTING_HELP = "MOBILE_APP_SETTING_HELP";
    public static final String SETTING_APP_LANGUAGES = "MOBILE_APP_SETTING_APP_LANGUAGES";
    public static final String SETTING_BRIGHTNESS = "MOBILE_APP_SETTING_BRIGHTNESS";
    public static final String SETTING_HIGH_CONTRAST = "MOBILE_APP_SETTING_HIGH_CONTRAST";
    public static final String SETTING_INACTIVITY_TIMEOUT = "MOBILE_APP_SETTING_INACTIVITY_TIMEOUT";
    public static final String SETTING_ABOUT = "MOBILE_APP_SETTING_ABOUT";
    public static final String SETTING_HELP_DETAIL= "MOBILE_APP_SETTING_HELP_DETAIL";
    /**
     * The string value carries the same spelling as the identifier. Renaming the identifier alone
     * leaves the stored string, and therefore the list entry, unchanged. Editing the string
     * instead changes what every compiled user of this constant sees.
     */
    public static final String SETTING_ABOUT_APPICATION_VERSION = "MOBILE_APP_SETTING_ABOUT_APPICATION_VERSION";
    public static final String SETTING_ABOUT_TERM_OF_USE = "MOBILE_APP_SETTING_ABOUT_TERM_OF_USE";
    public static final String SETTING_ABOUT_PRICACY_STATEMENT = "MOBILE_APP_SETTING_ABOUT_PRICACY_STATEMENT";
    public static final String SETTING_ABOUT_COPYRIGHT = "MOBILE_APP_SETTING_ABOUT_COPYRIGHT";
    public static final String SETTING_ABOUT_ALL_RIGHTS_RESERVED = "MOBILE_APP_SETTING_ABOUT_ALL_RIGHTS_RESERVED";

    /**
     * SETTING_INACTIVITY_MIN and SETTING_INACTIVITY_MAX follow the About entries in getKeys, at
     * positions 25 and 26. The survey setting keys below take positions 27 to 29.
     */
    public static final String SETTING_INACTIVITY_MIN="MOBILE_APP_SETTING_INACTIVITY_MIN";
    public static final String SETTING_INACTIVITY_MAX="MOBILE_APP_SETTING_INACTIVITY_MAX";

    public static final String SETTING_SURVEY_SETTING="MOBILE_APP_SETTING_SURVEY_SETTING";
    public static final String SETTING_RESTART_SURVEY="MOBILE_APP_SETTING_RESTART_SURVEY";
    public static final String SETTING_CANCEL_SURVEY="MOBILE_APP_SETTING_CANCEL_SURVEY";

    //---------------------- App content keys - Alert Dialog ---------------------- //
    public static final String DIALOG_LOGIN_VALIDATE_EMAIL = "MOBILE_APP_DIALOG_LOGIN_VALIDATE_EMAIL";
    /**
     * getKeys appends the dialog keys from DIALOG_LOGIN_VALIDATE_EMAIL through
     * DIALOG_CONFIRM_SUBMITSURVEY_DETAIL in this order, as positions 30 to 45.
     */
    public static final String DIALOG_LOGIN_VALIDATE_PASSWORD = "MOBILE_APP_DIALOG_LOGIN_VALIDATE_PASSWORD";
    public static final String DIALOG_LOGIN_ERROR_RESPONSE = "MOBILE_APP_DIALOG_LOGIN_ERROR_RESPONSE";
    public static final String DIALOG_CANCEL_SURVEY_LABEL = "MOBILE_APP_DIALOG_CANCEL_SURVEY_LABEL";
    public static final String DIALOG_RESTART_SURVEY_LABEL = "MOBILE_APP_DIALOG_RESTART_SURVEY_LABEL";
    public static final String DIALOG_SURVEY_TIMEOUT_HEADER = "MOBILE_APP_DIALOG_SURVEY_TIMEOUT_HEADER";
    public static final String DIALOG_SURVEY_TIMEOUT_DETAIL = "MOBILE_APP_DIALOG_SURVEY_TIMEOUT_DETAIL";
    public static final String DIALOG_SURVEY_RECEIVE_REWARD = "MOBILE_APP_DIALOG_SURVEY_RECEIVE_REWARD";
    public static final String DIALOG_LOGIN_AUTHENTICATION = "MOBILE_APP_DIALOG_LOGIN_AUTHENTICATION";
    public static final String DIALOG_NOINTERNET = "MOBILE_APP_DIALOG_NOINTERNET";
    public static final String DIALOG_OK_BUTTON = "MOBILE_APP_DIALOG_OK_BUTTON";
    public static final String DIALOG_CANCEL_BUTTON = "MOBILE_APP_DIALOG_CANCEL_BUTTON";
    public static final String DIALOG_YES_BUTTON = "MOBILE_APP_DIALOG_YES_BUTTON";
    public static final String DIALOG_NO_BUTTON = "MOBILE_APP_DIALOG_NO_BUTTON";
    public static final String DIALOG_CONFIRM_SUBMITSURVEY_HEADER = "MOBILE_APP_DIALOG_CONFIRM_SUBMITSURVEY_HEADER";
    public static final String DIALOG_CONFIRM_SUBMITSURVEY_DETAIL = "MOBILE_APP_DIALOG_CONFIRM_SUBMITSURVEY_DETAIL";
    /**
     * These two REDEEM_REWARDLIST message keys are declared with the dialogs but appended in the
     * redemption section. They sit between REDEEM_REWARDLIST_EMAIL and REDEEM_REWARDLIST_EXPIRED,
     * as positions 57 and 58.
     */
    public static final String REDEEM_REWARDLIST_HEADER_MESSAGE = "MOBILE_APP_REDEEM_REWARDLIST_HEADER_MESSAGE";
    public static final String REDEEM_REWARDLIST_DETAIL_MESSAGE = "MOBILE_APP_REDEEM_REWARDLIST_DETAIL_MESSAGE";
    /**
     * DIALOG_LOADMORE_QR closes the dialog section of the list at position 47. It comes after
     * REDEEM_REWARDDETAIL_HEADER, not after the two message keys declared just above.
     */
    public static final String DIALOG_LOADMORE_QR = "MOBILE_APP_DIALOG_LOADMORE_QR";


    //---------------------- App content keys - Redeem reward page ---------------------- //
    public static final String REDEEM_REWARDDETAIL_HEADER = "MOBILE_APP_REDEEM_REWARDDETAIL_HEADER";
    /**
     * REDEEM_REWARDDETAIL_HEADER, declared just above, is appended in the dialog section at
     * position 46. The redemption section of the list therefore starts with
     * REDEEM_REDEMPTIONMETHOD_LABEL at position 48.
     */
    public static final String REDEEM_REDEMPTIONMETHOD_LABEL = "MOBILE_APP_REDEEM_REDEMPTIONMETHOD_LABEL";
    public static final String REDEEM_QRCODESCAN_LABEL = "MOBILE_APP_REDEEM_QRCODESCAN_LABEL";
    public static final String REDEEM_EMAIL_LABEL = "MOBILE_APP_REDEEM_EMAIL_LABEL";
    public static final String REDEEM_QRCODEREADER = "MOBILE_APP_REDEEM_QRCODEREADER";
    public static final String REDEEM_BACK_BUTTON = "MOBILE_APP_REDEEM_BACK_BUTTON";
    public static final String REDEEM_NEXT_BUTTON = "MOBILE_APP_REDEEM_NEXT_BUTTON";
    public static final String DIALOG_EMAILFORMAT = "MOBILE_APP_DIALOG_EMAILFORMAT";
    public static final String DIALOG_GETREWARD_NOTFOUND_MESSAGE = "MOBILE_APP_DIALOG_GETREWARD_NOTFOUND_MESSAGE";
    public static final String REDEEM_REWARDLIST_EMAIL = "MOBILE_APP_REDEEM_REWARDLIST_EMAIL";
    public static final String REDEEM_REWARDLIST_EXPIRED = "MOBILE_APP_REDEEM_REWARDLIST_EXPIRED";
    public static final String REDEEM_REWARDDETAIL_VALID = "MOBILE_APP_REDEEM_REWARDDETAIL_VALID";
    public static final String REDEEM_REWARDDETAIL_REDEEMTIME = "MOBILE_APP_REDEEM_REWARDDETAIL_REDEEMTIME";
    public static final String REDEEM_REWARDDETAIL_REDEMPTIONS_HEADER = "MOBILE_APP_REDEEM_REWARDDETAIL_REDEMPTIONS_HEADER";
    public static final String REDEEM_REWARDDETAIL_REDEMPTIONS_STATUS_OVEREARLY = "MOBILE_APP_REDEEM_REWARDDETAIL_REDEMPTIONS_STATUS_OVEREARLY";
    public static final String REDEEM_REWARDDETAIL_REDEMPTIONS_STATUS_SUCCESS = "MOBILE_APP_REDEEM_REWARDDETAIL_REDEMPTIONS_STATUS_SUCCESS";
    public static final String DIALOG_REDEEMREWARD_CONFIRMATION_HEADER = "MOBILE_APP_DIALOG_REDEEMREWARD_CONFIRMATION_HEADER";
    public static final String DIALOG_REDEEMREWARD_CONFIRMATION_DETAIL = "MOBILE_APP_DIALOG_REDEEMREWARD_CONFIRMATION_DETAIL";
    public static final String DIALOG_REDEEMREWARD_REDEEM_BUTTON = "MOBILE_APP_DIALOG_REDEEMREWARD_REDEEM_BUTTON";
    public static final String DIALOG_REDEEMREWARD_CANCEL_BUTTON = "MOBILE_APP_DIALOG_REDEEMREWARD_CANCEL_BUTTON";
    public static final String DIALOG_REDEEMREWARD_THANKYOU_HEADER = "MOBILE_APP_DIALOG_REDEEMREWARD_THANKYOU_HEADER";
    public static final String DIALOG_REDEEMREWARD_THANKYOU_DETAIL = "MOBILE_APP_DIALOG_REDEEMREWARD_THANKYOU_DETAIL";
    public static final String DIALOG_REDEEMREWARD_OK_BUTTON = "MOBILE_APP_DIALOG_REDEEMREWARD_OK_BUTTON";
    public static final String DIALOG_NONREDEEMABLEREWARD_OVERDUE = "MOBILE_APP_DIALOG_NONREDEEMABLEREWARD_OVERDUE";
    public static final String DIALOG_NONREDEEMABLEREWARD_OVEREARLY = "MOBILE_APP_DIALOG_NONREDEEMABLEREWARD_OVEREARLY";
    public static final String DIALOG_NONREDEEMABLEREWARD_INVALID = "MOBILE_APP_DIALOG_NONREDEEMABLEREWARD_INVALID";
    /**
     * Declared after DIALOG_NONREDEEMABLEREWARD_INVALID, but getKeys appends it first. This key is
     * position 74 and INVALID is 75, while OVERDUE and OVEREARLY keep their declared order at 72
     * and 73.
     */
    public static final String DIALOG_NONREDEEMABLEREWARD_REPITITIONREACHED = "MOBILE_APP_DIALOG_NONREDEEMABLEREWARD_REPITITIONREACHED";
    public static final String DIALOG_REDEEMREWARD_ERROR_HEADER = "MOBILE_APP_DIALOG_REDEEMREWARD_ERROR_HEADER";
    public static final String DIALOG_REDEEMREWARD_ERROR_DETAIL = "MOBILE_APP_DIALOG_REDEEMREWARD_ERROR_DETAIL";
    public static final String DIALOG_REDEEMREWARD_RETRY_BUTTON = "MOBILE_APP_DIALOG_REDEEMREWARD_RETRY_BUTTON";
    public static final String REDEEM_REWARDDETAIL_REDEEMTIME_UNLIMIT = "MOBILE_APP_REDEEM_REWARDDETAIL_REDEEMTIME_UNLIMIT";
    public static final String REDEEM_VALIDATE_EMAIL = "MOBILE_APP_REDEEM_VALIDATE_EMAIL";
    public static final String REDEEM_PLACEHOLDER_EMAIL = "MOBILE_APP_REDEEM_PLACEHOLDER_EMAIL";
    public static final String REWARDDETAIL_SELECTBOX_QR = "MOBILE_APP_REWARDDETAIL_SELECTBOX_QR";
    public static final String REWARDDETAIL_SELECTBOX_QROREMAIL = "MOBILE_APP_REWARDDETAIL_SELECTBOX_QROREMAIL";
    public static final String REWARDDETAIL_SELECTBOX_SENDNEWS = "MOBILE_APP_REWARDDETAIL_SELECTBOX_SENDNEWS";
    public static final String REWARDDETAIL_LABEL_INPUTBOX = "MOBILE_APP_REWARDDETAIL_LABEL_INPUTBOX";
    /**
     * The five REDEEM_REDEEMSTATUS keys end the redemption section as positions 86 to 90, in
     * declaration order.
     */
    public static final String REDEEM_REDEEMSTATUS_SUCCESS = "MOBILE_APP_REDEEM_REDEEMSTATUS_SUCCESS";
    public static final String REDEEM_REDEEMSTATUS_OVERDUE = "MOBILE_APP_REDEEM_REDEEMSTATUS_OVERDUE";
    public static final String REDEEM_REDEEMSTATUS_OVEREARLY = "MOBILE_APP_REDEEM_REDEEMSTATUS_OVEREARLY";
    public static final String REDEEM_REDEEMSTATUS_REPITITIONREACHED = "MOBILE_APP_REDEEM_REDEEMSTATUS_REPITITIONREACHED";
    public static final String REDEEM_REDEEMSTATUS_INVALID = "MOBILE_APP_REDEEM_REDEEMSTATUS_INVALID";

    /**
     * These eleven keys are appended in declaration order as positions 91 to 101, after the
     * redemption section and before LOCALE and DATEFORMAT.
     */
    public static final String DIALOG_CHANGESURVEY_STATUS_SUCCESS = "MOBILE_APP_DIALOG_CHANGESURVEY_STATUS_SUCCESS";
    public static final String DIALOG_CHANGESURVEY_STATUS_UNSUCCESS = "MOBILE_APP_DIALOG_CHANGESURVEY_STATUS_UNSUCCESS";
    public static final String DIALOG_CHANGESURVEY_RETRY_BUTTON = "MOBILE_APP_DIALOG_CHANGESURVEY_RETRY_BUTTON";
    public static final String DIALOG_CHANGESURVEY_OK_BUTTON = "MOBILE_APP_DIALOG_CHANGESURVEY_OK_BUTTON";
    public static final String DIALOG_TITLEBAR_PRIVACY_POLICY = "MOBILE_APP_DIALOG_TITLEBAR_PRIVACY_POLICY";
    public static final String DIALOG_LINK_PRIVACY_POLICY = "MOBILE_APP_DIALOG_LINK_PRIVACY_POLICY";
    public static final String DIALOG_TITLEBAR_TERM_OF_USE = "MOBILE_APP_DIALOG_TITLEBAR_TERM_OF_USE";
    public static final String DIALOG_LINK_TERM_OF_USE = "MOBILE_APP_DIALOG_LINK_TERM_OF_USE";
    public static final String DIALOG_CLOSE_BUTTON = "MOBILE_APP_DIALOG_CLOSE_BUTTON";
    public static final String DIALOG_ALLOW_LOCATION = "MOBILE_APP_DIALOG_ALLOW_LOCATION";
    public static final String DIALOG_SETTING_BUTTON = "MOBILE_APP_DIALOG_SETTING_BUTTON";

    /**
     * Builds the list with one add call per constant, 103 in total. Every declared constant
     * appears exactly once and all values differ, so the result has no duplicates and its size
     * equals the number of constants. A fresh list is made each time, so a caller may sort, filter
     * or extend its copy without affecting later calls or other callers. The work is linear in the
     * number of keys.
     */
    public ArrayList<String> getKeys() {
        /*
        * Returns all the app content keys, in a fixed order.
        * */
        ArrayList<String> Keys = new ArrayList<String>();

        // Login screen
        Keys.add(LOGIN_PLACEHOLDER_USERNAME);
        // Positions 2 to 5 follow in declaration order after the username placeholder at position
        // 1.
        Keys.add(LOGIN_PLACEHOLDER_PASSWORD);
        Keys.add(LOGIN_SIGN_IN_BUTTON);
        Keys.add(LOGIN_FORGOT_PASSWORD_LABEL);
        Keys.add(LOGIN_LINK_FORGOTPASSWORD);

        // side menu page
        Keys.add(MENU_HEADER);
        Keys.add(MENU_LOGOUT);
        Keys.add(MENU_START_SURVEY);
        Keys.add(MENU_REDEEM_REWARD);
        Keys.add(MENU_CHANGE_SURVEY);

        //Setting page
        Keys.add(SETTING_SETTING);
        // The settings keys are added in exactly the order they are declared, so the declaration
        // block and this block can be checked against each other line by line.
        Keys.add(SETTING_APP_SETTING);
        Keys.add(SETTING_HELP);
        Keys.add(SETTING_APP_LANGUAGES);
        Keys.add(SETTING_BRIGHTNESS);
        Keys.add(SETTING_HIGH_CONTRAST);
        Keys.add(SETTING_INACTIVITY_TIMEOUT);
        Keys.add(SETTING_ABOUT);
        Keys.add(SETTING_HELP_DETAIL);
        Keys.add(SETTING_ABOUT_APPICATION_VERSION);
        Keys.add(SETTING_ABOUT_TERM_OF_USE);
        Keys.add(SETTING_ABOUT_PRICACY_STATEMENT);
        Keys.add(SETTING_ABOUT_COPYRIGHT);
        Keys.add(SETTING_ABOUT_ALL_RIGHTS_RESERVED);

        // Adding a new settings key anywhere in this block shifts the positions of every later
        // entry, including the dialog and redemption sections.
        Keys.add(SETTING_INACTIVITY_MIN);
        Keys.add(SETTING_INACTIVITY_MAX);

        Keys.add(SETTING_SURVEY_SETTING);
        Keys.add(SETTING_RESTART_SURVEY);
        Keys.add(SETTING_CANCEL_SURVEY);

        // Alert Dialogs
        Keys.add(DIALOG_LOGIN_VALIDATE_EMAIL);
        // The first sixteen dialog keys keep declaration order here. Only the last two slots of
        // this section break from it.
        Keys.add(DIALOG_LOGIN_VALIDATE_PASSWORD);
        Keys.add(DIALOG_LOGIN_ERROR_RESPONSE);
        Keys.add(DIALOG_CANCEL_SURVEY_LABEL);
        Keys.add(DIALOG_RESTART_SURVEY_LABEL);
        Keys.add(DIALOG_SURVEY_TIMEOUT_HEADER);
        Keys.add(DIALOG_SURVEY_TIMEOUT_DETAIL);
        Keys.add(DIALOG_SURVEY_RECEIVE_REWARD);
        Keys.add(DIALOG_LOGIN_AUTHENTICATION);
        Keys.add(DIALOG_NOINTERNET);
        Keys.add(DIALOG_OK_BUTTON);
        Keys.add(DIALOG_CANCEL_BUTTON);
        Keys.add(DIALOG_YES_BUTTON);
        Keys.add(DIALOG_NO_BUTTON);
        Keys.add(DIALOG_CONFIRM_SUBMITSURVEY_HEADER);
        Keys.add(DIALOG_CONFIRM_SUBMITSURVEY_DETAIL);
        // This redeem detail header belongs to the redeem declarations but is placed in the dialog
        // section. Moving it would shift positions 47 to 101 by one.
        Keys.add(REDEEM_REWARDDETAIL_HEADER);
        Keys.add(DIALOG_LOADMORE_QR);



            // Redemption page
        Keys.add(REDEEM_REDEMPTIONMETHOD_LABEL);
        // The redemption section opens with the nine keys from REDEEM_REDEMPTIONMETHOD_LABEL
        // through REDEEM_REWARDLIST_EMAIL, as positions 48 to 56.
        Keys.add(REDEEM_QRCODESCAN_LABEL);
        Keys.add(REDEEM_EMAIL_LABEL);
        Keys.add(REDEEM_QRCODEREADER);
        Keys.add(REDEEM_BACK_BUTTON);
        Keys.add(REDEEM_NEXT_BUTTON);
        Keys.add(DIALOG_EMAILFORMAT);
        Keys.add(DIALOG_GETREWARD_NOTFOUND_MESSAGE);
        Keys.add(REDEEM_REWARDLIST_EMAIL);
        // The two message keys declared among the dialogs are inserted here, after the reward list
        // email key.
        Keys.add(REDEEM_REWARDLIST_HEADER_MESSAGE);
        Keys.add(REDEEM_REWARDLIST_DETAIL_MESSAGE);
        Keys.add(REDEEM_REWARDLIST_EXPIRED);
        Keys.add(REDEEM_REWARDDETAIL_VALID);
        Keys.add(REDEEM_REWARDDETAIL_REDEEMTIME);
        Keys.add(REDEEM_REWARDDETAIL_REDEMPTIONS_HEADER);
        Keys.add(REDEEM_REWARDDETAIL_REDEMPTIONS_STATUS_OVEREARLY);
        Keys.add(REDEEM_REWARDDETAIL_REDEMPTIONS_STATUS_SUCCESS);
        Keys.add(DIALOG_REDEEMREWARD_CONFIRMATION_HEADER);
        Keys.add(DIALOG_REDEEMREWARD_CONFIRMATION_DETAIL);
        Keys.add(DIALOG_REDEEMREWARD_REDEEM_BUTTON);
        Keys.add(DIALOG_REDEEMREWARD_CANCEL_BUTTON);
        Keys.add(DIALOG_REDEEMREWARD_THANKYOU_HEADER);
        Keys.add(DIALOG_REDEEMREWARD_THANKYOU_DETAIL);
        Keys.add(DIALOG_REDEEMREWARD_OK_BUTTON);
        Keys.add(DIALOG_NONREDEEMABLEREWARD_OVERDUE);
        Keys.add(DIALOG_NONREDEEMABLEREWARD_OVEREARLY);
        // REPITITIONREACHED precedes INVALID here, which reverses their declaration order.
        Keys.add(DIALOG_NONREDEEMABLEREWARD_REPITITIONREACHED);
        Keys.add(DIALOG_NONREDEEMABLEREWARD_INVALID);
        Keys.add(DIALOG_REDEEMREWARD_ERROR_HEADER);
        Keys.add(DIALOG_REDEEMREWARD_ERROR_DETAIL);
        Keys.add(DIALOG_REDEEMREWARD_RETRY_BUTTON);
        Keys.add(REDEEM_REWARDDETAIL_REDEEMTIME_UNLIMIT);
        Keys.add(REDEEM_VALIDATE_EMAIL);
        Keys.add(REDEEM_PLACEHOLDER_EMAIL);
        Keys.add(REWARDDETAIL_SELECTBOX_QR);
        Keys.add(REWARDDETAIL_SELECTBOX_QROREMAIL);
        Keys.add(REWARDDETAIL_SELECTBOX_SENDNEWS);
        Keys.add(REWARDDETAIL_LABEL_INPUTBOX);
        // These status keys, positions 86 to 90, close the redemption section.
        Keys.add(REDEEM_REDEEMSTATUS_SUCCESS);
        Keys.add(REDEEM_REDEEMSTATUS_OVERDUE);
        Keys.add(REDEEM_REDEEMSTATUS_OVEREARLY);
        Keys.add(REDEEM_REDEEMSTATUS_REPITITIONREACHED);
        Keys.add(REDEEM_REDEEMSTATUS_INVALID);

        // The change survey, privacy, terms and location keys follow in declaration order, from
        // position 91.
        Keys.add(DIALOG_CHANGESURVEY_STATUS_SUCCESS);
        Keys.add(DIALOG_CHANGESURVEY_STATUS_UNSUCCESS);
        Keys.add(DIALOG_CHANGESURVEY_RETRY_BUTTON);
        Keys.add(DIALOG_CHANGESURVEY_OK_BUTTON);
        Keys.add(DIALOG_TITLEBAR_PRIVACY_POLICY);
        Keys.add(DIALOG_LINK_PRIVACY_POLICY);
        Keys.add(DIALOG_TITLEBAR_TERM_OF_USE);
        Keys.add(DIALOG_LINK_TERM_OF_USE);
        Keys.add(DIALOG_CLOSE_BUTTON);
        Keys.add(DIALOG_ALLOW_LOCATION);
        Keys.add(DIALOG_SETTING_BUTTON);

        //Local configuration
        Keys.add(LOCALE);
        // The locale and date format keys close the list. Any key added above this block pushes
        // them to higher positions; for example, one extra key moves DATEFORMAT from 103 to 104.
        Keys.add(DATEFORMAT);

        // The class keeps no reference to the returned list, so the caller alone owns it.
        return Keys;
    }

}
