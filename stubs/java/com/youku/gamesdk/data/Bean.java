// Stand-in for the Youku game SDK's base result bean.
package com.youku.gamesdk.data;

public class Bean {
}
