/*
 * Plain data holder pairing a contact's name and numeric id with a phone number.
 */
package cyd.lunarcalendar.sendmessage;

public class PhoneContact {
	public String name;
	public int id;
	public String telnum;	
}
