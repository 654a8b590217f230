// Stand-in for the AppChina (yyh) user SDK's signed-in account.
package com.appchina.usersdk;

public class Account {
    public String userName;
}
