/*
 * Plain data holder for one category: its id, name and phrase count.
 */
package pl.alririx.hangmancore.model;

public class CategoryVO {

	public int id;
	public String name;
	public int numOfPhrases;

}
