package com.norrilor.puzzlenaturaleza.game;

/**
 * Runnable that shows the level completion dialog after a delay.
 */
class CompletionDialogRunnable implements Runnable {
	// Reference to the parent object.
	final PuzzlePieceTouchListener owner;

	// Creates the runnable object setting the reference to the parent object.
	CompletionDialogRunnable(PuzzlePieceTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs on the thread that created the Handler, one second after the level is completed.
		owner.showCompletionDialog();
	}
}
