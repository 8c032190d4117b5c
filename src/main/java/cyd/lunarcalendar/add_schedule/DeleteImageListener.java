/*
 * Two callbacks, okDeleteImage and cancelDeleteImage, taking no arguments and returning nothing.
 */
package cyd.lunarcalendar.add_schedule;

public interface DeleteImageListener
{
	void okDeleteImage();
	void cancelDeleteImage();
}
