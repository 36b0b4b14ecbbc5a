/*
 * Holds the app's shared string constants as static fields: service keys and endpoints, web
 * addresses for a petrol price page and a set of help pages, values for showing local HTML, key
 * names, and two '%'-delimited texts. There is no logic; callers read the fields directly as
 * Constants.NAME. Most fields are final. The five before IMG_PETROL_PRICE are not, so any code can
 * reassign them at runtime, and every later reader then sees the new value.
 */
package com.pelnoto.app.pokemon.Utils;

public class Constants {
    /**
     * Application id, client key and server base URL for a Parse backend. The URL uses plain HTTP,
     * ends in '/' after the parse path, and names localhost, which on an Android device is the
     * device itself.
     */
    public static String PARSE_APP_ID = "YOUR_PARSE_APP_ID";
    public static String PARSE_CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";
    public static String PARSE_SERVER_URL = "http://localhost:1337/parse/";

    public static String EDMUNDS_API_KEY = "YOUR_EDMUNDS_API_KEY";

    /**
     * Address of the daily petrol price page. Unlike the image address below, it is not final.
     */
    public static String DAILY_PETROL_PRICE = "http://giaxang.vietbao.vn/";
    /**
     * The image lives on the same host as the page above, but it is given as a full absolute
     * address rather than a path relative to that page.
     */
    public static final String IMG_PETROL_PRICE = "http://giaxang.vietbao.vn/images/xangdau/gia-co-so-hang-ngay.png";
    /**
     * Android's URL for the app's bundled assets folder. With the MIME type and encoding below, it
     * fits the base URL, MIME type and encoding arguments of WebView.loadDataWithBaseURL, so
     * relative links in the loaded HTML resolve against the assets.
     */
    public static final String PATH_HTML = "file:///android_asset/";
    public static final String MIME_TYPE = "text/html";
    public static final String ENCODE_TYPE = "UTF-8";

    /**
     * Two logo image addresses under one theme asset path; the second sits on a different host
     * than the first.
     */
    public static final String URL_LOGO_POKEMON = "https://support.pokemongo.nianticlabs.com/hc/theme_assets/1051539/200290428/header-pokemon.png";
    public static final String URL_LOGO_NIANTIC = "https://p5.zdassets.com/hc/theme_assets/1051539/200290428/niantic_logo.png";

    /**
     * Eight help section pages that share one host and path prefix; each differs only in its
     * trailing numeric section id and slug.
     */
    public static final String GETTING_STARTED = "https://support.pokemongo.nianticlabs.com/hc/en-us/sections/204863287-Getting-Started";
    public static final String TRAINER_PROGRESS = "https://support.pokemongo.nianticlabs.com/hc/en-us/sections/204864367-Trainer-progress";
    public static final String FINDING = "https://support.pokemongo.nianticlabs.com/hc/en-us/sections/204864387-Finding-Evolving-and-Hatching";
    public static final String ACCOUNT_MAINTENANCE = "https://support.pokemongo.nianticlabs.com/hc/en-us/sections/204864527-Account-maintenance-and-guidelines";
    public static final String GYMS_AND_BATTLE = "https://support.pokemongo.nianticlabs.com/hc/en-us/sections/204865708-Gyms-and-Battle";
    public static final String SHOP = "https://support.pokemongo.nianticlabs.com/hc/en-us/sections/204865728-Shop";
    public static final String TROUBLESHOOTING = "https://support.pokemongo.nianticlabs.com/hc/en-us/sections/204865768-Troubleshooting";
    public static final String FAQ = "https://support.pokemongo.nianticlabs.com/hc/en-us/sections/204865607-FAQ";

    public static final String GOOGLE_MAP_KEY = "YOUR_GOOGLE_MAP_KEY";

    /**
     * Key names whose value is the same text as the constant's name. A lookup matches on that
     * text, so renaming the Java constant changes nothing, but editing its string no longer finds
     * values stored under the old text.
     */
    public static final String CITY = "CITY";
    public static final String URL = "URL";

    /**
     * The spelling USER_ACCOUT is used in both the name and the value; any lookup matches the
     * value.
     */
    public static final String USER_ACCOUT = "USER_ACCOUT";
    public static final String USER_LOGIN = "USER_LOGIN";

    /**
     * String.replace in HTMLParser.getDataFromHtml removes this text literally, so '%S' is plain
     * text here and not a format specifier. It is three fields wrapped in '%', written in the
     * collapsed form that method produces. Any change in spacing, accents or case stops the match,
     * and the header fields are then read as data.
     */
    public static final String PETROL_PRICE_STRING_REMOVED = "%S\u1EA3n ph\u1EA9m%V\u00F9ng 1%V\u00F9ng 2%";

    /**
     * Key names for a saved car and its item, id, make id and model id; like the keys above, each
     * value is its own name.
     */
    public static final String MY_CAR = "MY_CAR";
    public static final String MY_CAR_ITEM = "MY_CAR_ITEM";
    public static final String MY_CAR_ID = "MY_CAR_ID";
    public static final String MY_CAR_MAKE_ID = "MY_CAR_MAKE_ID";
    public static final String MY_CAR_MODEL_ID = "MY_CAR_MODEL_ID";

    /**
     * One long text of records whose fields are separated by '%'. Each record gives a name, a
     * street address and a phone number, and some end with a web address. Joining literals with
     * '+' forms a single constant expression. Accented letters are written as Unicode escapes, so
     * the source file itself stays plain ASCII.
     */
    public static final String STRING = "Cty cp XNK&DV \u00F4t\u00F4 M\u1EB7t tr\u1EDDi m\u1ECDc (Honda C\u1ED9ng H\u00F2a)%18 C\u1ED9ng H\u00F2a, P4, Q.T\u00E2n B\u00ECnh%88116868%" +
            "CN Cty TNHH S\u00E0i G\u00F2n \u00F4t\u00F4%104 Ph\u1ED5 Quang, F2, Q.T\u00E2n B\u00ECnh, HCM%838442795%" +
            "C\u00F4ng ty C\u1ED5 Ph\u1EA7n \u00D4t\u00F4 Vi\u1EC7t%296 L\u00EA Tr\u1ECDng T\u1EA5n, P. T\u00E2n Th\u1EA1nh, Q. T\u00E2n Ph\u00FA, Tp.HCM%(08) 3812 7979%http://www.otoviet.com.vn" +
            "C\u00F4ng ty CP \u00D4 t\u00F4 \u00C2u Ch\u00E2u (Euro Auto)%808 Nguy\u1EC5n V\u0103n Linh, Q.7, TP. HCM%08 54110072%http://otopro.com.vn" +
            "C\u00F4ng ty L\u00E2m Phong%230-232, Tr\u1EA7n H\u01B0ng \u0110\u1EA1o, Ph\u01B0\u1EDDng Nguy\u1EC5n C\u01B0 Trinh, Qu\u1EADn 1%(84-8) 39 201 551%" +
            "C\u00F4ng ty TNHH b\u1EA3o tr\u00EC s\u1EEDa ch\u1EEFa \u00F4 t\u00F4 Earth Vi\u1EC7t Nam%422, Phan V\u0103n Tr\u1ECB, Ph\u01B0\u1EDDng 7, Qu\u1EADn 5, H\u1ED3 Ch\u00ED Minh%(84-8) 38 384 511%" +
            "C\u00F4ng ty TNHH Ho\u00E0ng Xa%85 Ho\u00E0ng Qu\u1ED1c Vi\u1EC7t, Qu\u1EADn 7, TP.HCM%8.54339382%" +
            "C\u00F4ng ty TNHH MTV \u0110\u00F4ng H\u1EA3i (XN CK \u00F4t\u00F4 Mi\u1EC1n \u0110\u00F4ng)%s\u1ED1 2450 QL1A Trung M\u1EF9 T\u00E2y, Q12, HCM%8.38831152%" +
            "C\u00F4ng ty TNHH \u00D4T\u00F4 Minh Nguy\u1EC7t%722 \u0110i\u1EC7n Bi\u00EAn Ph\u1EE7, P.22, Q.B\u00ECnh Th\u1EA1nh, TP.HCM%(+84) 35127269%http://www.otominhnguyet.com.vn" +
            "C\u00F4ng ty TNHH \u00D4T\u00F4 Minh Ph\u01B0\u01A1ng%297A Ung V\u0103n Khi\u00EAm P25 Q.B\u00ECnh Th\u1EA1nh Tp HCM - HCM%909912538%" +
            "C\u00F4ng ty TNHH s\u1EEDa ch\u1EEFa \u00F4t\u00F4 H\u00F9ng%549-551, Phan V\u0103n Tr\u1ECB, Ph\u01B0\u1EDDng 7, Qu\u1EADn 5, H\u1ED3 Ch\u00ED Minh%(84-8) 39 234 698%" +
            "C\u00F4ng ty TNHH Th\u00E0nh H\u01B0ng%70 Nguy\u1EC5n V\u0103n L\u01B0\u1EE3ng, F10, Qu\u1EADn G\u00F2 V\u1EA5p%8.62929666%" +
            "C\u00F4ng ty TNHH Th\u01B0\u01A1ng M\u1EA1i D\u1ECBch V\u1EE5 XNK T\u00E2n Th\u1EBF Gi\u1EDBi \u00D4 T\u00F4%783 Kinh D\u01B0\u01A1ng V\u01B0\u01A1ng, Ph\u01B0\u1EDDng An L\u1EA1c, Qu\u1EADn B\u00ECnh T\u00E2n, TPHCM.%(083)752.7184/5%" +
            "Cty cp \u00F4t\u00F4 Ph\u00FA \u0110\u1EA1t%B6/4E Tr\u1EA7n \u0110\u1EA1i Ngh\u0129a, T\u00E2n Ki\u00EAn, B\u00ECnh Ch\u00E1nh, HCM%838771410%" +
            "Cty cp TM \u00F4t\u00F4 To\u00E0n C\u1EA7u%29 Nguy\u1EC5n Tr\u1ECDng L\u1ED9i, P4, Q.T\u00E2n B\u00ECnh, Tp.HCM%8.39717888%" +
            "Cty cp TMDV \u00F4t\u00F4 Kim Ph\u00E1t%19 Nh\u1EA5t Ch\u00ED Mai, P.13, Q.T\u00E2n B\u00ECnh, HCM (\u0111/c x\u01B0\u1EDFng 04 Tr\u01B0\u1EDDng Chinh, P15, Q.T\u00E2n B\u00ECnh, HCM)%822130066%" +
            "Cty cp V\u00E2n Nam%522 QL13, P.Hi\u1EC7p B\u00ECnh Ph\u01B0\u1EDBc, Th\u1EE7 \u0110\u1EE9c, HCM%08.37270982-5%" +
            "Cty TNHH C\u01A1 Kh\u00ED \u00D4 T\u00F4 Ph\u1EA1m Gia%S\u1ED1 216B Nguy\u1EC5n Th\u00E1i B\u00ECnh, Q.T\u00E2n B\u00ECnh, HCM%8.394854%" +
            "Cty TNHH C\u01A1 kh\u00ED \u00F4t\u00F4 Minh \u0110\u1EE9c%106/10 \u0110i\u1EC7n Bi\u00EAn Ph\u1EE7- P.17- Q.B\u00ECnh Th\u1EA1nh- Tp.HCM%835099989%" +
            "CTY TNHH DV \u00D4 T\u00D4 B\u00CCNH AN%936 \u00C2u C\u01A1, Ph\u01B0\u1EDDng 14,Qu\u1EADn T\u00E2n B\u00ECnh, Tp HCM - HCM%08 3949 3230%" +
            "Cty TNHH Toyota HIROSHIMA T\u00E2n C\u1EA3ng%220 Bis, \u0111\u01B0\u1EDDng \u0110i\u1EC7n Bi\u00EAn Ph\u1EE7, P22, B\u00ECnh Th\u1EA1ch%835123939%" +
            "Daihatsu Th\u00E0nh Ph\u00E1t%72-74, Ph\u00F3 C\u01A1 \u0110i\u1EC1u, Ph\u01B0\u1EDDng 4, Qu\u1EADn 11, H\u1ED3 Ch\u00ED Minh%(84-8) 39 554 884%" +
            "DNTN \u00D4 t\u00F4 & C\u1EE9u h\u1ED9 Vinh Quang%S\u1ED1 718 BIS, Kinh D\u01B0\u01A1ng V\u01B0\u01A1ng, Qu\u1EADn 6, HCM%08. 37516320%" +
            "Gara 161 L\u00EA H\u1ED3ng Phong%161 L\u00EA H\u1ED3ng Phong, P. 3, Q. 5 - TP HCM%0903 808 525%" +
            "Gara B\u00E1ch T\u00E2m%452 Nguy\u1EC5n V\u0103n Linh, P. T\u00E2n Ph\u00FA, Q.7 - TP HCM%902787766%" +
            "Gara \u00F4 t\u00F4 B\u00E1 Th\u00E0nh%5B Ph\u1EA1m Ng\u0169 L\u00E3o, P.03 - Q. G\u00F2 V\u1EA5p - TP HCM%08 2244 3739%" +
            "Gara \u00F4 t\u00F4 Kim Ph\u00E1t%S\u1ED1 4 Tr\u01B0\u1EDDng Chinh, P.15 - Q.T\u00E2n B\u00ECnh - TP HCM%08 2213 0066%" +
            "Gara \u00F4 t\u00F4 K\u1EF9 Ngh\u1EC7 Vi\u1EC7t%2A \u0110\u01B0\u1EDDng 15, KP 4, P. Linh Trung, Q. Th\u1EE7 \u0110\u1EE9c - TP HCM%08 3724 5301%" +
            "Gara \u00F4 t\u00F4 Ph\u1EA1m Gia%216B Nguy\u1EC5n Th\u00E1i B\u00ECnh, P.12 - Q.T\u00E2n B\u00ECnh - TP HCM%08 3948 5400%" +
            "Gara \u00F4 t\u00F4 T\u00E2n Thanh%QL1A - Tr\u01B0\u1EDDng S\u01A1n, Linh Trung - Q.Th\u1EE7 \u0110\u1EE9c - TP HCM%08 3724 5440%" +
            "Gara \u00F4 t\u00F4 To\u00E0n C\u1EA7u%2 Bis Ph\u1EA1m Ph\u00FA Th\u1EE9, P. 11, Q. T\u00E2n B\u00ECnh - TP HCM%08 3971 7888%" +
            "Gara s\u1EEDa ch\u1EEFa \u00F4 t\u00F4 Western Ford%530 Kinh D\u01B0\u01A1ng V\u01B0\u01A1ng, P. An L\u1EA1c, Q. B\u00ECnh T\u00E2n - TP HCM%0916 000 555%" +
            "Gara Th\u1EA7n Ch\u00E2u%189 C\u1ED1ng Qu\u1EF3nh, P.Nguy\u1EC3n C\u01B0 Trinh, Q.1 - TP HCM%0946 14 2345%" +
            "Garage Ng\u00F4 Tuy\u1EBFt%387, An D\u01B0\u01A1ng V\u01B0\u01A1ng, Ph\u01B0\u1EDDng 3, Qu\u1EADn 5, H\u1ED3 Ch\u00ED Minh%(84-8) 38 390 416%" +
            "Garage \u00F4 t\u00F4 Hi\u1EC7p C\u01B0\u1EDDng%579A, S\u01B0 V\u1EA1n H\u1EA1nh, Ph\u01B0\u1EDDng 13, Qu\u1EADn 10,H\u1ED3 Ch\u00ED Minh%(84-8) 38 629 193%" +
            "GARAGE \u00D4 T\u00D4 HI\u1EC6P C\u01AF\u1EDCNG%581 S\u01AF V\u1EA0N H\u1EA0NH P 13 Q 10 TP H\u1ED2 CH\u00CD MINH - HCM%909930856%" +
            "GARAGE \u00D4 T\u00D4 PH\u1EA0M H\u00C0O%572 - 574 C\u1ED9ng H\u00F2a, Ph\u01B0\u1EDDng 13, Qu\u1EADn T\u00E2n B\u00ECnh - TP HCM%08 3539 9328%" +
            "Garage \u00D4t\u00F4 V\u0169 An%177 Tho\u1EA1i Ng\u1ECDc H\u1EA7u, P. Ph\u00FA Th\u1EA1nh, Q. T\u00E2n Ph\u00FA, TP.HCM%933443765%" +
            "Garage Ti\u1EBFn Ph\u00E1t%356-358, An D\u01B0\u01A1ng V\u01B0\u01A1ng, Ph\u01B0\u1EDDng 4, Qu\u1EADn 5, HCM%(84-8) 38 352 658%" +
            "Salon Auto Ch\u00EDnh H\u00F9ng%265-267, An D\u01B0\u01A1ng V\u01B0\u01A1ng, Ph\u01B0\u1EDDng 3, Qu\u1EADn 5, HCM%(84-8) 38 335 421%" +
            "Salon Auto Vinh%435-437, An D\u01B0\u01A1ng V\u01B0\u01A1ng, Ph\u01B0\u1EDDng 3, Qu\u1EADn 5, HCM%0903 931 525%" +
            "X\u01B0\u1EDFng s\u1EEDa ch\u1EEFa b\u1EA3o tr\u00EC \u00F4 t\u00F4%221, Hu\u1EF3nh M\u1EABn \u0110\u1EA1t, Ph\u01B0\u1EDDng 9, Qu\u1EADn 5, H\u1ED3 Ch\u00ED Minh%(84-8) 38 357 212%";
}
