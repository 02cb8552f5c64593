/*
 * Plain bean for one generated math question, typed with MathGame's nested enums; the setters
 * store values as given, so keeping answer equal to the result of the operation on both numbers,
 * and out of wrongAnswers, is up to whoever fills it.
 */
package com.elbefen.common.model.games.mindgame;

import com.elbefen.common.model.games.mindgame.MathGame.MathGameDifficulty;
import com.elbefen.common.model.games.mindgame.MathGame.OperationType;

import java.util.List;

/**
 * One question of the math game: operator1 operation operator2, its answer and the wrong answers
 * offered beside it.
 */
public class Equation {

	private OperationType operation;
	private int operator1;
	private int operator2;
	/**
	 * Primitive ints default to 0, so an unset answer reads as 0.
	 */
	private int answer;
	/**
	 * Held by reference: the setter stores the given list and the getter returns that same list,
	 * so changes made through either side are shared.
	 */
	private List<Integer> wrongAnswers;
	private MathGameDifficulty difficulty;

	public OperationType getOperation() {
		return operation;
	}

	public void setOperation(OperationType operation) {
		this.operation = operation;
	}

	public int getOperator1() {
		return operator1;
	}

	public void setOperator1(int operator1) {
		this.operator1 = operator1;
	}

	public int getOperator2() {
		return operator2;
	}

	public void setOperator2(int operator2) {
		this.operator2 = operator2;
	}

	public int getAnswer() {
		return answer;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}

	public List<Integer> getWrongAnswers() {
		return wrongAnswers;
	}

	public void setWrongAnswers(List<Integer> wrongAnswers) {
		this.wrongAnswers = wrongAnswers;
	}

	public MathGameDifficulty getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(MathGameDifficulty difficulty) {
		this.difficulty = difficulty;
	}

}
