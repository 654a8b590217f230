/*
 * A Runnable that starts the game's payment through startPayment wherever it is run or posted.
 */
package cn.welleno.sdk.multisdk.umi;

final class PayTask implements Runnable {
	final UmiGame game;
   PayTask(UmiGame game){
	   this.game = game;
   }
@Override
public void run() {
	 game.startPayment();
  }
}
