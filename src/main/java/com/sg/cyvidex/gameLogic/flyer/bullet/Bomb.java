package com.sg.cyvidex.gameLogic.flyer.bullet;

/**
 * 炸弹子弹(子弹类型5)：放在炮台的位置不动，碰到对方飞机时造成伤害并消失(均由Bullet完成)
 */
public class Bomb extends Bullet {
}
