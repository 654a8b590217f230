package cn.welleno.sdk.multisdk.umi;

final class InitTask implements Runnable {
	final UmiGame game;
   InitTask(UmiGame game){
	   this.game = game;
   }
@Override
public void run() {
	 game.startPayment();
  }
}
