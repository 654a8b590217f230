// Stand-in for the AppChina (yyh) SDK's error message of a failed sign-in.
package com.appchina.model;

public class ErrorMsg {
    public String message;
}
