package pl.alririx.hangmancore.model;

/**
 * Keeps one player's score across rounds: wins, losses, rounds played and winning streaks.
 */
public class Player {

	private int won;
	private int lost;
	private int wonInRow;
	private int maxWonInRow;
	private String name;
	private int numRound;

	private boolean first;
	
	public Player(String name) {
		won = 0;
		lost = 0;
		wonInRow = 0;
		maxWonInRow = 0;
		numRound = 0;

		this.name = name;	
		// The single-argument constructor marks the player as first.
		first = true;
	}
	
	public Player(String name, boolean first) {
		won = 0;
		lost = 0;
		wonInRow = 0;
		maxWonInRow = 0;
		numRound = 0;
		
		this.name = name;	
		this.first = first;
	}

	public void addWin() {
		won++;
		wonInRow++;
		numRound++;
		
		
	}

	public void addLose() {
		lost++;
		numRound++;

		// The best streak is only updated here, so getMaxWonInRow leaves out a streak that is
		// still running. After wins W, W, W and then a loss, it becomes 3.
		maxWonInRow = Math.max(wonInRow, maxWonInRow);
		wonInRow = 0;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	public int getWon() {
		return won;
	}

	public int getLost() {
		return lost;
	}

	public int getWonInRow() {
		return wonInRow;
	}

	public int getMaxWonInRow() {
		return maxWonInRow;
	}

	public int getNumRound() {
		return numRound;
	}

	/**
	 * @return the first
	 */
	public boolean isFirst() {
		return first;
	}	
	
}
