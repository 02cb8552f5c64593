/*
 * Generates multiple-choice arithmetic questions. generateEquation sets two limits from the
 * difficulty, draws two operands below the first, computes the answer, then draws three distinct
 * wrong answers within the second limit of it, and packs everything into an Equation. The generate
 * helpers only fix the operation, and generateRandom picks one at random. getQuestionAsString and
 * printEquasion turn a result into text, and main prints sample output.
 */
package com.elbefen.common.model.games.mindgame;

import java.util.ArrayList;
import java.util.List;

public class MathGame {

	/**
	 * The symbol is used by getQuestionAsString; printEquasion prints the constant name, such as
	 * ADD, instead.
	 */
	public static enum OperationType {
		ADD("+"), SUBTRACT("-"), MULTIPLY("*"), DIVIDE("/");
		String operation;
		OperationType(String operation) {
			this.operation = operation;
		}
		public String getOperation() {
			return operation;
		}
	}

	public static enum MathGameDifficulty {
		EASY, MEDIUM, HARD;
	}
	
	/**
	 * Prints two equations per operation and difficulty, then one random equation per difficulty
	 * and 100 more random EASY ones.
	 */
	public static void main (String[] args) {
		
		System.out.println("############################### SUBTRACTION ################################");
		System.out.println(printEquasion(new MathGame().generateSubtraction(MathGameDifficulty.EASY)));
		System.out.println(printEquasion(new MathGame().generateSubtraction(MathGameDifficulty.EASY)));
		System.out.println(printEquasion(new MathGame().generateSubtraction(MathGameDifficulty.MEDIUM)));
		System.out.println(printEquasion(new MathGame().generateSubtraction(MathGameDifficulty.MEDIUM)));
		System.out.println(printEquasion(new MathGame().generateSubtraction(MathGameDifficulty.HARD)));
		System.out.println(printEquasion(new MathGame().generateSubtraction(MathGameDifficulty.HARD)));
		System.out.println("############################### ADDITION ###################################");
		System.out.println(printEquasion(new MathGame().generateAddition(MathGameDifficulty.EASY)));
		System.out.println(printEquasion(new MathGame().generateAddition(MathGameDifficulty.EASY)));
		System.out.println(printEquasion(new MathGame().generateAddition(MathGameDifficulty.MEDIUM)));
		System.out.println(printEquasion(new MathGame().generateAddition(MathGameDifficulty.MEDIUM)));
		System.out.println(printEquasion(new MathGame().generateAddition(MathGameDifficulty.HARD)));
		System.out.println(printEquasion(new MathGame().generateAddition(MathGameDifficulty.HARD)));
		System.out.println("############################### MULTIPLICATION #############################");
		System.out.println(printEquasion(new MathGame().generateMultiplication(MathGameDifficulty.EASY)));
		System.out.println(printEquasion(new MathGame().generateMultiplication(MathGameDifficulty.EASY)));
		System.out.println(printEquasion(new MathGame().generateMultiplication(MathGameDifficulty.MEDIUM)));
		System.out.println(printEquasion(new MathGame().generateMultiplication(MathGameDifficulty.MEDIUM)));
		System.out.println(printEquasion(new MathGame().generateMultiplication(MathGameDifficulty.HARD)));
		System.out.println(printEquasion(new MathGame().generateMultiplication(MathGameDifficulty.HARD)));
		System.out.println("############################### DIVISION ###################################");
		System.out.println(printEquasion(new MathGame().generateDivision(MathGameDifficulty.EASY)));
		System.out.println(printEquasion(new MathGame().generateDivision(MathGameDifficulty.EASY)));
		System.out.println(printEquasion(new MathGame().generateDivision(MathGameDifficulty.MEDIUM)));
		System.out.println(printEquasion(new MathGame().generateDivision(MathGameDifficulty.MEDIUM)));
		System.out.println(printEquasion(new MathGame().generateDivision(MathGameDifficulty.HARD)));
		System.out.println(printEquasion(new MathGame().generateDivision(MathGameDifficulty.HARD)));
		System.out.println("############################### RANDOM #####################################");
		System.out.println(printEquasion(new MathGame().generateRandom(MathGameDifficulty.EASY)));
		System.out.println(printEquasion(new MathGame().generateRandom(MathGameDifficulty.MEDIUM)));
		System.out.println(printEquasion(new MathGame().generateRandom(MathGameDifficulty.HARD)));
		for (int count=0; count < 100; count++) {
			System.out.println(printEquasion(new MathGame().generateRandom(MathGameDifficulty.EASY)));
		}
	}

	/**
	 * MathGame keeps no fields, so every call stands alone.
	 */
	public MathGame() {
		
	}

	public Equation generateRandom(MathGameDifficulty difficulty) {
		return generateEquation(difficulty, getRandomOperationType());
	}
	
	public OperationType getRandomOperationType() {
		OperationType[] operations = OperationType.values();
		// Math.random() is below 1, so the floor of it times 4 is 0 to 3 and never past the array
		// end.
		return operations[(int) Math.floor(Math.random() * OperationType.values().length)];
	}
	
	public Equation generateSubtraction(MathGameDifficulty difficulty) {
		return generateEquation(difficulty, OperationType.SUBTRACT);
	}
	
	public Equation generateAddition(MathGameDifficulty difficulty) {
		return generateEquation(difficulty, OperationType.ADD);
	}
	
	public Equation generateMultiplication(MathGameDifficulty difficulty) {
		return generateEquation(difficulty, OperationType.MULTIPLY);
	}
	
	public Equation generateDivision(MathGameDifficulty difficulty) {
		return generateEquation(difficulty, OperationType.DIVIDE);
	}

	public Equation generateEquation(MathGameDifficulty difficulty, OperationType operationType) {
		// limit1 caps operands and limit2 caps how far a wrong answer strays: EASY 20 and 5,
		// MEDIUM 50 and 9, HARD 100 and 15; a null difficulty gets EASY.
		int limit1, limit2;

		if (difficulty == MathGameDifficulty.MEDIUM) {
			limit1 = 50;
			limit2 = 9;
		} else if (difficulty == MathGameDifficulty.HARD) {
			limit1 = 100;
			limit2 = 15;
		} else {
			limit1 = 20;
			limit2 = 5;
		}

		// Truncation gives 0 to limit1 - 1, so EASY operands run 0 to 19.
		int operator1 = (int) (Math.random() * limit1);
		int operator2 = (int) (Math.random() * limit1);
		// Only division redraws a zero second operand, because that operand becomes the divisor.
		if (operationType == OperationType.DIVIDE) {
			while (operator2 == 0) {
				operator2 = (int) (Math.random() * limit1);
			}
		}

		int answer = 0;

		switch (operationType) {
		case ADD:
			answer = operator1 + operator2;
			break;
		case SUBTRACT:
			// Can go negative, for example 3 - 15 = -12.
			answer = operator1 - operator2;
			break;
		case MULTIPLY:
			answer = operator1 * operator2;
			break;
		case DIVIDE:
			// the dividend is built from the answer so the division is exact
			answer = operator1;
			// With draws 7 and 4 the answer is 7 and the question becomes 28 / 4; on HARD the
			// dividend can reach 99 * 99 = 9801.
			operator1 = answer * operator2;
			break;
		}

		List<Integer> wrongAnswers = new ArrayList<>();
		int wrongAnswer;
		// Each wrong answer is redrawn until it differs from the answer and from earlier picks;
		// EASY offers offsets of 1 to 4 either way, eight values, so three distinct ones exist.
		for (int index = 0; index < 3; index++) {
			do {
				// The sign is a coin flip; an offset of 0 reproduces the answer and is rejected by
				// the loop test.
				if (Math.random() > 0.5d) {
					wrongAnswer = answer + (int) (limit2 * Math.random());
				} else {
					wrongAnswer = answer - (int) (limit2 * Math.random());
				}
			} while (wrongAnswers.contains(wrongAnswer) || wrongAnswer == answer);
			wrongAnswers.add(wrongAnswer);
		}

		// The correct answer is kept apart from the wrong ones, which stay in draw order.
		Equation equasion = new Equation();
		equasion.setOperation(operationType);
		equasion.setOperator1(operator1);
		equasion.setOperator2(operator2);
		equasion.setAnswer(answer);
		equasion.setWrongAnswers(wrongAnswers);
		equasion.setDifficulty(difficulty);

		return equasion;
	}

	/**
	 * For operands 28 and 4 with DIVIDE this yields 28 / 4 = ?.
	 */
	public static String getQuestionAsString(Equation equasion) {
		return equasion.getOperator1() + " " + equasion.getOperation().getOperation() + " " + equasion.getOperator2() + " = ?";
	}

	/**
	 * Example: 28 DIVIDE 4 = 7. Answers: 5, 9, 8, 7, with the correct answer always last.
	 */
	public static String printEquasion(Equation equasion) {
		String string = equasion.getOperator1() + " " + equasion.getOperation() + " "
				+ equasion.getOperator2() + " = " + equasion.getAnswer() + ". Answers: ";
		// Reads exactly three wrong answers; a list with fewer would throw
		// IndexOutOfBoundsException.
		for (int index = 0; index < 3; index++) {
			string += String.valueOf(equasion.getWrongAnswers().get(index)) + ", ";
		}

		string += equasion.getAnswer();

		return string;
	}

}
