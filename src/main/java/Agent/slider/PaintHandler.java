/*
 * Passes each event it is registered for to the track's paintBuffered.
 */
package Agent.slider;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class PaintHandler implements Listener {
	private SliderTrack bar;

	PaintHandler(SliderTrack sliderTrack) {
		bar = sliderTrack;
	}

	public final void handleEvent(Event event) {
		bar.paintBuffered();
	}
}
