/*
 * Repaints the caption viewport that owns the height listener, when the task is run.
 */
package dev.gui;

class RepaintTask implements Runnable {
  final HeightChangeListener owner;
  
  RepaintTask(HeightChangeListener owner) {
    this.owner = owner;
  }
  
  public void run() {
    this.owner.owner.repaint();
  }
}
