// Stand-in for the yyh SDK's developer (CP) settings given to init.
package com.yyh.sdk;

public class CPInfo {
    public int loginId;
    public String loginKey;
    public String appid;
    public String appkey;
    public int orientation;
}
