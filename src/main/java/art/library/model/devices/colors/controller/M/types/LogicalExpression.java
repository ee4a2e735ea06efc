/*
 * Parses semicolon-separated statements into named two-operand logical subexpressions and renders
 * them back as text. The constructor stores each VAR line in the shared map as an arithmetic
 * definition. It then reduces the logical line, innermost parenthesized groups first and then
 * operator chains left to right, adding one EXPn entry per step. The counter number supplies those
 * names and mainExpression names the root. resolveExpression walks the map from that root into a
 * fully parenthesized string, which toString and the colored toStringIndent print.
 */
package art.library.model.devices.colors.controller.M.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class LogicalExpression {

	/**
	 * Counter behind the EXPn names. Validation-only passes also advance it without storing
	 * anything, so the stored names can have gaps.
	 */
	private int number = 0;
	/**
	 * Holds VAR definitions (name to "left op right") and EXPn subexpressions; a value may refer
	 * to other keys.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private String mainExpression = null;
	/**
	 * The surrounding spaces keep operator words inside names from matching; " XOR " never
	 * contains " OR " because its O follows X.
	 */
	private String[] logicalOperators = {" XOR ", " OR ", " AND "};
	private String[] logicalFunctions = {"STAGE", "GROUP", "CYCLE", "PLAN", "CONTROL"};
	
	/**
	 * Accepts one atom: an EXPn reference, a DL[n] or !DL[n] term, or a comparison on a DL, STAGE,
	 * GROUP, CYCLE, PLAN or CONTROL field. The right side may be a word, a number or a VALUE{...}
	 * arithmetic form, and text is tested with its spaces removed.
	 */
	private String regex1 = "EXP\\d{1,5}|(DL|!DL)\\[\\d{1,5}\\].MEM|(DL|!DL)\\[\\d{1,5}\\]|DL\\[\\d{1,5}\\].(TON|TOFF)(=|<|>|>=|<=)(\\w+|\\d{1,5}|VALUE\\{(STAGE\\[\\d{1,5}\\].(TIME|MINIMUM|ELAPSED)(\\+|-|\\*|\\/))((\\d{0,10})(.)(\\d{0,5}))(\\+|-|\\*|\\/)((\\d{0,10})(.)(\\d{0,5}))\\}|VALUE\\{(CYCLE.(TIME|ELAPSED)(\\+|-|\\*|\\/))((\\d{0,10})(.)(\\d{0,5}))(\\+|-|\\*|\\/)((\\d{0,10})(.)(\\d{0,5}))\\}|VALUE\\{(DL\\[\\d{1,5}\\].(TON|TOFF)(\\+|-|\\*|\\/))((\\d{0,10})(.)(\\d{0,5}))(\\+|-|\\*|\\/)((\\d{0,10})(.)(\\d{0,5}))\\})|STAGE\\[\\d{1,5}\\].(TIME|MINIMUM|ELAPSED)(=|<|>|>=|<=)(\\w+|\\d{1,5}|VALUE\\{(STAGE\\[\\d{1,5}\\].(TIME|MINIMUM|ELAPSED)(\\+|-|\\*|\\/))((\\d{0,10})(.)(\\d{0,5}))(\\+|-|\\*|\\/)((\\d{0,10})(.)(\\d{0,5}))\\}|VALUE\\{(CYCLE.(TIME|ELAPSED)(\\+|-|\\*|\\/))((\\d{0,10})(.)(\\d{0,5}))(\\+|-|\\*|\\/)((\\d{0,10})(.)(\\d{0,5}))\\})|STAGE\\[\\d{1,5}\\].(ACTIVE)=(TRUE|FALSE)|GROUP\\[\\d{1,5}\\].(ELAPSED_GREEN)(=|<|>|>=|<=)(\\w+|\\d{1,5})|CYCLE.(ELAPSED|TIME)(=|<|>|>=|<=)(\\w+|\\d{1,5}|VALUE\\{(STAGE\\[\\d{1,5}\\].(TIME|MINIMUM|ELAPSED)(\\+|-|\\*|\\/))((\\d{0,10})(.)(\\d{0,5}))(\\+|-|\\*|\\/)((\\d{0,10})(.)(\\d{0,5}))\\}|VALUE\\{(CYCLE.(TIME|ELAPSED)(\\+|-|\\*|\\/))((\\d{0,10})(.)(\\d{0,5}))(\\+|-|\\*|\\/)((\\d{0,10})(.)(\\d{0,5}))\\})|PLAN.(NUMBER)(=|<|>|>=|<=)(\\w+|\\d{1,5}|VALUE\\{(STAGE\\[\\d{1,5}\\].(TIME|MINIMUM|ELAPSED)(\\+|-|\\*|\\/))((\\d{0,10})(.)(\\d{0,5}))(\\+|-|\\*|\\/)((\\d{0,10})(.)(\\d{0,5}))\\}|VALUE\\{(CYCLE.(TIME|ELAPSED)(\\+|-|\\*|\\/))((\\d{0,10})(.)(\\d{0,5}))(\\+|-|\\*|\\/)((\\d{0,10})(.)(\\d{0,5}))\\})|CONTROL.(MODE)(=|<|>|>=|<=)(\\w+|\\d{1,5}|VALUE\\{(STAGE\\[\\d{1,5}\\].(TIME|MINIMUM|ELAPSED)(\\+|-|\\*|\\/))((\\d{0,10})(.)(\\d{0,5}))(\\+|-|\\*|\\/)((\\d{0,10})(.)(\\d{0,5}))\\}|VALUE\\{(CYCLE.(TIME|ELAPSED)(\\+|-|\\*|\\/))((\\d{0,10})(.)(\\d{0,5}))(\\+|-|\\*|\\/)((\\d{0,10})(.)(\\d{0,5}))\\})";
	private String regex2 = "OR|AND|XOR";
	/**
	 * One arithmetic step between two operands, each a word, a numbered field or a number, for
	 * example STAGE[2].TIME+5.
	 */
	private String regexVAR2 = "(\\w+|STAGE\\[\\d{1,5}\\].(TIME|MINIMUM|ELAPSED|MAXIMUM)|CYCLE.(TIME|ELAPSED)|GROUP\\[\\d{1,5}\\].(ELAPSED_GREEN)|PLAN.(NUMBER)|CONTROL.(MODE)|DL\\[\\d{1,5}\\].(TON|TOFF)|\\d{1,}.\\d{1,}|\\d{1,})(\\+|-|\\*|\\/)(\\w+|STAGE\\[\\d{1,5}\\].(TIME|MINIMUM|ELAPSED|MAXIMUM)|CYCLE.(TIME|ELAPSED)|GROUP\\[\\d{1,5}\\].(ELAPSED_GREEN)|DL\\[\\d{1,5}\\].(TON|TOFF)|PLAN.(NUMBER)|CONTROL.(MODE)|\\d{1,}.\\d{1,}|\\d{1,})";
	private String regexVAR1 = "VAR\\w+(=)" + regexVAR2;
	
	public LogicalExpression(String input) throws Exception {
		// Uppercasing makes keywords case-insensitive, and line breaks become spaces so one
		// statement may span several lines.
		input = input.toUpperCase().trim();
		input = input.replaceAll("\r", " ");
		input = input.replaceAll("\n", " ");
		
		String[] lines = input.split(";");
		
		for (int i = 0; i < lines.length; i++) {
			lines[i] = lines[i].trim();
		}
		
		for (int i = 0; i < lines.length; i++) {
			// Spaces are dropped only for this test, so VAR X = CYCLE.TIME * 2 is matched as
			// VARX=CYCLE.TIME*2.
			if (lines[i].replace(" ", "").matches(regexVAR1)) {
				// The split leaves an empty tokens[0] before VAR; for VAR X = A + 5 the tokens are
				// empty, X, A and 5.
				String[] tokens = lines[i].split("(VAR|=|\\+|-|\\*|\\/)");
				String variable = tokens[1].trim();
				String value1 = tokens[2].trim();
				String value2 = tokens[3].trim();
				String operation = "+";
				
				// The checks run in order and the last hit wins, so a line holding both - and / is
				// stored as division. Index 0 is never tested because the line starts with VAR.
				if (lines[i].indexOf("-") > 0) {
					operation = "-";
				}
				if (lines[i].indexOf("*") > 0) {
					operation = "*";
				}
				if (lines[i].indexOf("/") > 0) {
					operation = "/";
				}
				
				String expressionValue = value1 + " " + operation + " " + value2;
				
				map.put(variable, expressionValue);
			}
			else {
				input = lines[i];
				
				// A line that is one atom becomes the main expression, and the return skips every
				// later line, VAR lines included.
				if (input.replace(" ", "").matches(regex1)) {
					mainExpression = input.replace(" ", "");
					return;
				}
				
				/*Verificamos se temos parenteses*/
				String expression = null;
				
				// lastIndexOf("(") finds the innermost group: for (A OR (B AND C)) the first pass
				// stores EXP1 = B AND C and rewrites the line to (A OR EXP1), which the next pass
				// stores as EXP2.
				while ((expression = this.getExpressionParenthesis(input)) != null) {
					String expressionName = "EXP" + (++number);
					String expressionValue = expression.replace("(", "").replace(")", "").trim();
					map.put(expressionName, expressionValue);
					input = input.replace(expression, expressionName);
				}
				
				// Chains the remaining top-level operators; afterwards the highest number is the
				// root, or the last parenthesized group when the whole line was one group.
				this.addExpressionsOperator(input);
				mainExpression = "EXP" + number;	
			
				// The keys are copied because the loop adds and removes entries.
				List<String> keys = new ArrayList<String>(map.keySet());  
				
				for (String key : keys) {
					String value = map.get(key);
					// Zero operators means a VAR definition or a lone atom; anything else is
					// rejected with a bare Exception.
					if (this.getNumberLogicalOperators(value) == 0) {
						if (!(value.replace(" ", "").matches(regexVAR2)) && !(value.replace(" ", "").matches(regex1))) {
							throw new Exception();
						}
						// A condition written with spaces is kept without them, as format and a single
						// condition keep it.
						if (!value.matches(regex1) && value.replace(" ", "").matches(regex1)) {
							map.put(key, value.replace(" ", ""));
						}
					}
					else if (this.getNumberLogicalOperators(value) == 1) {
						// With exactly one operator, the check validates without storing, and
						// format rewrites the value as LEFT OP RIGHT with operand spaces stripped.
						this.checkExpressionsOperator(value);
						map.put(key, this.format(value));
					}
					else if (this.getNumberLogicalOperators(value) > 1) {
						// With several operators, the chain becomes new entries. The key takes the
						// top entry's value and that entry is removed, so the key stays the root
						// of its group.
						this.addExpressionsOperator(value);
						map.put(key, map.get("EXP" + number).trim());
						map.remove("EXP" + number);
					}
				}
			}
		}
		
	}
	
	public String getMainExpression() {
		return this.mainExpression;
	}
	
	public Map<String, String> getExpressions() {
		return this.map;
	}
	
	/**
	 * Map order follows HashMap and is unspecified; the last line is the resolved, fully
	 * parenthesized form.
	 */
	public String toString() {
		String result = new String();
		
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			String key = entry.getKey();
			String value = entry.getValue();
			result += key + " " + value + "\r\n";
		}
		
		result += this.mainExpression + "\r\n";
		result += "\r\n" + this.resolveExpression(this.mainExpression);
		
		return result;
	}
	
	public String toStringIndent() {
		String result = new String();
		boolean firstToken = false;
		
		String input = this.resolveExpression(this.mainExpression);
		
		// Colons mark token boundaries, and an operator stays with its right operand, so ((A AND
		// B) OR C) splits into (, (, A, AND B, ), OR C and ).
		input = input.replace("(", "(:");
		input = input.replace(")", ":)");
		
		for (String operator : logicalOperators) {
			input = input.replace(operator, ":" + operator);
			input = input.replace(operator + "(", ":" + operator + ":(");
		}
		
		String[] tokens = input.split("(,|:)");
		int indent = 0;
		
		// The indent grows by 6 per open parenthesis, and each level draws five spaces and a bar.
		// No newline comes before the leading parentheses because nothing has been printed yet.
		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i].equals("(")) {
				if (firstToken) {
					result += "\r\n";
					
					for (int j = 0; j < indent; j += 6) {
						result += String.format("%5s", " ") + "|";
					}
				}
				
				indent += 6;
			}
			else if (tokens[i].equals(")")) {
				result += "\r\n";
				
				for (int j = 0; j < indent; j += 6) {
					result += String.format("%5s", " ") + "|";
				}
				
				indent -= 6;
			}
			else {
				firstToken = true;
				result += "\r\n";
				
				for (int j = 0; j < indent; j += 6) {
					result += String.format("%5s", " ") + "|";
				}
				
				String line = String.format("%5s", " ") + tokens[i].trim();
				
				for (String function : logicalFunctions) {
					// The escape sequences are ANSI colors: functions cyan, DL and TRUE green, !DL
					// and FALSE red, and comparison signs white.
					line = line.replace(function, (char) 27 + "[0;36;40m" + function);
				}
				
				line = line.replace(" DL[", (char) 27 + "[0;32;40m DL[");
				line = line.replace("TRUE", (char) 27 + "[0;32;40mTRUE");
				line = line.replace(" !DL[", (char) 27 + "[0;31;40m !DL[");
				line = line.replace("FALSE", (char) 27 + "[0;31;40mFALSE");
				
				// Spacing each sign turns >= into " >  = " with two spaces, which the next two
				// rules match before the single-sign rules can split it.
				line = line.replace("=", " = ");
				line = line.replace("<", " < ");
				line = line.replace(">", " > ");
				
				line = line.replace(" >  = ", (char) 27 + "[0;37;40m >= " + (char) 27 + "[0;32;40m");
				line = line.replace(" <  = ", (char) 27 + "[0;37;40m <= " + (char) 27 + "[0;32;40m");				
				line = line.replace(" = ", (char) 27 + "[0;37;40m = " + (char) 27 + "[0;36;40m");
				line = line.replace(" > ", (char) 27 + "[0;37;40m > " + (char) 27 + "[0;36;40m");
				line = line.replace(" < ", (char) 27 + "[0;37;40m < " + (char) 27 + "[0;36;40m");
				
				line = this.replaceVariable(line);
				
				result += line + (char) 27 + "[0;37;40m";
			}
		}
		
		return (char) 27 + "[0;37;40m" + result;
	}
	
	/**
	 * Swaps a VAR name found in the line for its expanded arithmetic value.
	 */
	private String replaceVariable(String line) {
		String result = line;
		 
		for (Map.Entry<String, String> entry : this.getExpressions().entrySet()) {
			if (line.contains(entry.getKey())) {
				result = line.replace(entry.getKey(), this.getVariableValue(entry.getKey()));
			}
		}
		
		return result;
	}
	
	/**
	 * A defined name is split at its arithmetic sign, each side is expanded, and the sign text is
	 * kept between them. An unknown name, or one without a sign, throws inside the try and comes
	 * back unchanged, which ends the recursion. For X = A + 5 the result is a yellow escape, A, "
	 * + " and 5.
	 */
	private String getVariableValue(String name) {
		try {
			String value = this.map.get(name);
			String[] tokens = value.split("(\\+|-|\\*|\\/)");
			
			return (char) 27 + "[0;33;40m" + this.getVariableValue(tokens[0].trim()) + value.replace(tokens[0].trim(), "").replace(tokens[1].trim(), "") + this.getVariableValue(tokens[1].trim());
		}
		catch (Exception e) {
			return name;
		}
	}
	
	/*Procura por parênteses*/
	private String getExpressionParenthesis(String input) throws Exception {
		// The last '(' and the first ')' after it enclose a group with no inner parentheses. With
		// a ')' but no '(', index1 is -1 and substring throws.
		int index1 = input.lastIndexOf("(");
		int index2 = input.indexOf(")", index1);
		
		if (index1 < 0 && index2 < 0) {
			/*Não foi encontrado nenhum parênteses*/
			return null;
		}
		
		return input.substring(index1, index2 + 1);
	}
	
	/*Adiciona os operadores de expressões*/
	private void addExpressionsOperator(String input) throws Exception {
		while ((input = this.getExpressionOperator(input, true)) != null);
	}
	
	/*Verifica as expressões de operadores de expressões*/
	private void checkExpressionsOperator(String input) throws Exception {
		while ((input = this.getExpressionOperator(input, false)) != null);
	}
	
	/*Procura por operadores de expressões*/
	private String getExpressionOperator(String input, boolean update) throws Exception {
		// Picks the rightmost operator of any kind, so a chain is grouped strictly left to right.
		// A AND B OR C gives EXP1 = A AND B and returns EXP1 OR C; the next call makes EXP2 and
		// returns EXP2; the call after that returns null.
		int index = -1;
		int numberOperators = this.getNumberLogicalOperators(input);
		String currentLogicalOperator = null;
		
		for (String currentOperator : logicalOperators) {
			int indexOperator = input.lastIndexOf(currentOperator);
			
			if (indexOperator > index) {
				currentLogicalOperator = currentOperator;
				index = indexOperator;
			}
		}
		
		// Zero operators ends the callers' loops once the remaining text is a single atom such as
		// EXP2.
		if (numberOperators == 0) {
			if (!input.matches(regex1)) {
				throw new Exception();
			}
		}
		else if (numberOperators == 1) {
			// The number advances even when update is false.
			String expressionName = "EXP" + (++number);
			// Wrapping the operator in semicolons keeps the three parts apart once the spaces are
			// removed.
			String expressionValue = input.trim().replace(currentLogicalOperator, ";" + currentLogicalOperator + ";");
			expressionValue = expressionValue.replace(" ", "");
			String[] tokens = expressionValue.split(";");
			
			if (!tokens[0].matches(regex1)) {
				throw new Exception();
			}
			
			if (!tokens[1].matches(regex2)) {
				throw new Exception();
			}
			
			if (!tokens[2].matches(regex1)) {
				throw new Exception();
			}
			
			expressionValue = expressionValue.replace(";", " ");
			
			if (update) {
				map.put(expressionName, expressionValue);
			}
			
			return expressionName;
		}
		else {
			if (index >= 0) {
				// Only the prefix before the rightmost operator is reduced, and replace swaps that
				// prefix text wherever it occurs in the input.
				String result = this.getExpressionOperator(input.substring(0, index).trim(), update);
				input = input.replace(input.substring(0, index).trim(), result);
				return input;
			}
		}
		
		return null;
	}
	
	/*Retorna a quantidade total de operadores da expressão*/
	private int getNumberLogicalOperators(String input) {
		int numberOperators = 0;
		
		for (String currentOperator : logicalOperators) {
			int index = 0;
			
			// The scan stops at a miss or at index 0, so an operator at the very start is not
			// counted.
			while ((index = input.indexOf(currentOperator, index)) > 0) {
				numberOperators++;
				index += currentOperator.length();
			}
		}
		
		return numberOperators;
	}
	
	/*Formata uma expressão*/
	private String format(String input) throws Exception {
		
		// Called only with one operator, so the first operator found decides the split; the checks
		// match getExpressionOperator, but no name is made.
		for (String currentOperator : logicalOperators) {
			int indexOperator = input.lastIndexOf(currentOperator);
			
			if (indexOperator > 0) {
				String expressionValue = input.trim().replace(currentOperator, ";" + currentOperator + ";");
				expressionValue = expressionValue.replace(" ", "");
				String[] tokens = expressionValue.split(";");
				
				if (!tokens[0].matches(regex1)) {
					throw new Exception();
				}
				
				if (!tokens[1].matches(regex2)) {
					throw new Exception();
				}
				
				if (!tokens[2].matches(regex1)) {
					throw new Exception();
				}
				
				expressionValue = expressionValue.replace(";", " ");
				return expressionValue;
			}
		}
		
		return input;
	}
	
	private String resolveExpression(String expression) {
		// Operators become ;OP; and spaces are removed, so a stored pair such as EXP1 OR C splits
		// into three tokens and a bare name into one.
		for (String operator : this.logicalOperators) {
			expression = expression.replace(operator, ";" + operator.trim() + ";");
		}
		
		expression = expression.replace(" ", "");
		
		String[] tokens = expression.split(";");
		
		if (tokens.length == 0) {
			tokens = expression.split(" ");
		}
		
		// A reference, with or without a leading !, is replaced by its resolved map value; any
		// other single token is returned as it is.
		if (tokens.length == 1) {
			if (tokens[0].contains("EXP")) {
				if (tokens[0].contains("!")) {
					tokens[0] = "!" + this.resolveExpression(this.map.get(tokens[0].replace("!", "")));
				}
				else {
					tokens[0] = this.resolveExpression(this.map.get(tokens[0]));
				}
			}
			
			return tokens[0]; 
		}
		
		if (tokens[0].contains("EXP")) {
			tokens[0] = this.resolveExpression(tokens[0]);
		}
		
		if (tokens[2].contains("EXP")) {
			tokens[2] = this.resolveExpression(tokens[2]);
		}
		
		// For EXP2 = EXP1 OR C and EXP1 = A AND B this yields ((A AND B) OR C).
		return "(" + tokens[0].trim() + " " + tokens[1].trim() + " " + tokens[2].trim() + ")";
	}
}
