/*
 * Parses a ';'-separated rule text into a map of named parts plus one main expression, and renders
 * it back as bracketed or indented, colored text. Statements matching the VAR pattern store
 * "operand op operand" under the variable name. Any other statement becomes the main expression:
 * it is used directly when it is a single operand; otherwise bracket groups and AND chains are
 * first reduced to binary EXPn entries. Every reduction step shares the counter number, so the
 * last EXPn created names the whole statement. resolveExpression expands from the main expression
 * for display.
 */
package art.library.model.devices.colors.controller.M.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogicalAction {

	/* Expressions are composed of two basic elements: operands and operators. Operands are the subject
	 * of the action, operators join operands into a logical expression.
	 * */

	private int number = 0;

	/* Named sub-expressions (EXPn) and variables referenced by the logical expression.
	*/
	private Map<String, String> map = new HashMap<>();

	/*
	 * Main expression      
	 */
	private String mainExpression = null;

	/*
	 * Logical operators supported       
	 */
	private String[] logicalOperators  =  {" AND "}; 

	/*
	 * Logical functions supported
	 */
	private String[] logicalFunctions  =  {"STAGE","GROUP","CYCLE","PLAN","CONTROL"}; 

	/*
	 * Regular expression 1 - single operand
	 */
	private String regex1 = "EXP\\d{1,5}|"
			+ "STAGE\\[\\d{1,5}\\].(GO|END)|"
			+ "STAGE\\[\\d{1,5}\\].SET_TIME(=)"
			+ "((\\d{1,5}|STAGE\\[\\d{1,5}].(TIME|MINIMUM|ELAPSED)|CYCLE.(TIME|ELAPSED)"
			+ "|GROUP\\[\\d{1,5}\\].(ELAPSED_GREEN))(\\+|-|\\*|\\/)"
			+ "(\\d{1,5}|STAGE\\[\\d{1,5}].(TIME|MINIMUM|ELAPSED)|CYCLE.(TIME|ELAPSED)"
			+ "|GROUP\\[\\d{1,5}\\].(ELAPSED_GREEN)))|GROUP\\[\\d{1,5}\\].SET_RED";

	/*
	 * Regular expression 2 - logical operator
	 */
	private String regex2 = "AND";

	/**
	 * Right-hand side of a variable statement: operand, one arithmetic sign, operand, where an
	 * operand is a word, a STAGE, CYCLE, GROUP, PLAN, CONTROL or DL field, or a number; it is
	 * matched against text with spaces removed.
	 */
	private String regexVAR2 =  "(\\w+|STAGE\\[\\d{1,5}\\].(TIME|MINIMUM|ELAPSED|MAXIMUM)|"
			+ "CYCLE.(TIME|ELAPSED)|GROUP\\[\\d{1,5}\\].(ELAPSED_GREEN)|PLAN.(NUMBER)|"
			+ "CONTROL.(MODE)|DL\\[\\d{1,5}\\].(TON|TOFF)|\\d{1,}.\\d{1,}|\\d{1,})"
			+ "(\\+|-|\\*|\\/)(\\w+|STAGE\\[\\d{1,5}\\].(TIME|MINIMUM|ELAPSED|MAXIMUM)"
			+ "|CYCLE.(TIME|ELAPSED)|GROUP\\[\\d{1,5}\\].(ELAPSED_GREEN)|DL\\[\\d{1,5}\\].(TON|TOFF)|PLAN.(NUMBER)"
			+ "|CONTROL.(MODE)|\\d{1,}.\\d{1,}|\\d{1,})";
	

	/*
	 * Regular expression VAR
	 */
	private String regexVAR1 = "VAR\\w+(=)" + regexVAR2;

	/*
	 * Logical action constructor
	 */
	public LogicalAction(String input) throws Exception  {

		//Everything in upper case
		input = input.toUpperCase().trim();

		//Remove \r\n
		input = input.replaceAll("\r", " ");
		// Line breaks become spaces, so a statement may span lines and only ';' separates
		// statements.
		input = input.replaceAll("\n", " ");

		//Break input in statements delimited by ';'
		String[] lines = input.split(";");
		
		for (int i = 0; i < lines.length; i++) {
			
			lines[i] = lines[i].trim();
		}


		//Iterate
		for (int i = 0; i < lines.length; i++) {

			// Spaces are removed only for matching, so "VAR X = STAGE[1].TIME + 5" qualifies while
			// the split below still works on the spaced text.
			if(lines[i].replace(" ", "").matches(regexVAR1)){

				// The split leaves an empty first token; for the example above the tokens are "",
				// " X ", " STAGE[1].TIME ", " 5".
				String[] tokens = lines[i].split("(VAR|=|\\+|-|\\*|\\/)");

				//Name
				String variable = tokens[1].trim();

				//Value 1
				String value1 = tokens[2].trim();

				//Value 2
				String value2 = tokens[3].trim();

				//Operation
				String operation = "+";

				// Later checks override earlier ones, with '+' as default; a sign at position 0 is
				// ignored because the test is > 0.
				if(lines[i].indexOf("-") > 0){
					operation = "-";
				}

				if(lines[i].indexOf("*") > 0){
					operation = "*";
				}

				if(lines[i].indexOf("/") > 0){
					operation = "/";
				}

				// Stored with single spaces, e.g. X maps to "STAGE[1].TIME + 5".
				String expressionValue = value1 + " " + operation + " " + value2;

				//Add variable to map
				map.put(variable, expressionValue);

			}else{

				//Make a local copy
				input = lines[i];

				/*
				 * Single operand without logical operators
				 */
				if(input.replace(" ", "").matches(regex1)){

					//Set main expression
					mainExpression = input.replace(" ", "");
					// Returning here ends the constructor, so statements after a single-operand
					// one are never read.
					return;
				}

				/*
				 * TOKENIZE
				 */

				String expression = null;
				// Example: "(STAGE[1].GO AND STAGE[2].END) AND GROUP[3].SET_RED" yields EXP1 for
				// the bracket, then EXP2 = "EXP1 AND GROUP[3].SET_RED", and EXP2 becomes the main
				// expression.
				String expressionName;
				String expressionValue;


				/*
				 * Reading expressions in brackets
				 */
				while((expression = getExpressionParenthesis(input)) != null){

					//Update expression number
					expressionName = "EXP" + ++number;
					// Brackets are stripped from the stored value, and replace swaps every
					// identical copy of the group for the same name.
					expressionValue = expression.replace("(", "").replace(")", "").trim();

					//Add expression to map
					map.put(expressionName, expressionValue);

					//Remove expression
					input = input.replace(expression, expressionName);
				}


				/*
				 * Add expressions operator
				 */
				addExpressionsOperator(input);

				/*
				 * LOGICAL TREE FORMATION
				 */
				mainExpression = "EXP" + number;

				/*
				 * FORMAT
				 */

				/*
				 * Check expressions and logical operators
				 */
				List<String> keys = new ArrayList<String>(map.keySet());

				// Keys are copied first because the loop adds and removes map entries.
				for(String key : keys){

					String value = map.get(key);

					// A part without AND must be a variable expression or a single operand;
					// otherwise a message-less exception aborts construction.
					if (getNumberLogicalOperators(value) == 0) {

						if( !value.replace(" ", "").matches(regexVAR2) &&
								!value.matches(regex1)){

							throw new Exception();
						}

					}else if(getNumberLogicalOperators(value) == 1){

						//Check format 
						this.checkExpressionsOperator(value);

						// With one AND, the value is validated, then stored with spaces inside
						// operands removed, e.g. "STAGE[1].GO AND STAGE[2].END".
						map.put(key, format(value));

					}else if(getNumberLogicalOperators(value) > 1){

						// With several ANDs, the chain is reduced into new EXPn entries; the last
						// one stands for the whole chain, so its value moves to this key and that
						// entry is deleted, leaving its number unused.
						this.addExpressionsOperator(value);

						map.put(key, map.get("EXP" + number).trim());

						map.remove("EXP" + number);


					}
				}
			}
		}
	}

	public String getMainExpression() {
		return mainExpression;
	}

	public Map<String, String> getExpressions() {
		return map;
	}

	/**
	 * Entries come in HashMap order, which is unspecified, followed by the main expression and its
	 * bracketed expansion.
	 */
	public String toString() {

		String result = new String();

		//Iterate variables
		for(Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			result += key + " => " + value + "\r\n";
		}

		//Add resume

		//Main expression
		result += mainExpression + "\r\n";

		//Result
		result += "\r\n" + resolveExpression(mainExpression);

		return result;
	}

	public String toStringIndent() {


		if (mainExpression == null) return "";

		String result = new String();

		boolean firstToken = false;

		String input = resolveExpression(mainExpression);

		//OPERATORS
		input = input.replace("(", "(:");
		input = input.replace(")", ":)");		

		for (String operator : logicalOperators) {

			//OPERATORS
			input = input.replace(operator, ":" + operator );

			//OPERATORS
			input = input.replace(operator + "(", ":" + operator + ":(");

		}

		//Split
		String[] tokens = input.split("(,|:)");

		int indent = 0;

		for (int i = 0; i < tokens.length; i++) {

			// Each '(' deepens the indent by six columns, drawn per level as five spaces and '|';
			// '(' tokens before the first operand add no line break.
			if (tokens[i].equals("(")) {

				if(firstToken){

					result += "\r\n";

					for(int j=0;j < indent;j+=6) {

						result += String.format("%5s", " ") + "|";
					}
				}

				indent += 6;

			}else if(tokens[i].equals(")")) {

				result += "\r\n";

				for(int j=0;j < indent;j+=6) {

					result += String.format("%5s", " ") + "|";
				}

				indent -= 6;

			}else{

				firstToken = true;

				result += "\r\n";

				for(int j=0;j < indent;j+=6) {

					result += String.format("%5s", " ") + "|";
				}

				String line =  String.format("%5s", " ") + tokens[i].trim();

				for (String function : logicalFunctions) {

					//REPLACE FUNCTIONS
					line = line.replace(function, "\033[0;36;40m" + function);
				}

				//DL
				line = line.replace(" DL[", "\033[0;32;40m DL[");
				line = line.replace(" !DL[", "\033[0;31;40m !DL[");

				//replace
				line = line.replace("=", " = ");
				line = line.replace("<", " < ");
				line = line.replace(">", " > ");

				// Padding has turned ">=" into " >  = " (each symbol padded separately), which
				// these two replacements catch before the single-symbol cases.
				line = line.replace(" >  = ", "\033[0;37;40m >= \033[0;32;40m");
				line = line.replace(" <  = ", "\033[0;37;40m <= \033[0;32;40m");
				line = line.replace(" = ", "\033[0;37;40m = \033[0;36;40m");
				line = line.replace(" > ", "\033[0;37;40m > \033[0;36;40m");
				line = line.replace(" < ", "\033[0;37;40m < \033[0;36;40m");

				result +=  line + "\033[0;37;40m";

			}

		}

		return  "\033[0;37;40m" + result;
	}


	/**
	 * Finds the innermost group as the last '(' plus the first ')' after it; null comes back only
	 * when the text has neither bracket.
	 */
	private String getExpressionParenthesis(String input) throws Exception {

		//-----------------------------------------------------------------------
		// FUNCTION:	getExpressionParenthesis 
		// DESCRIPTION: Identify the innermost bracket expression in the input expression.
		//------------------------------------------------------------------------

		int index1,index2;

		/*
		 *  Look for an expression enclosed in parentheses
		 *  starting from the last opening parenthesis.
		 */

		//Search starting from the last '('
		index1  = input.lastIndexOf("(");

		//Search end parenthesis ')' starting from index1
		index2 = input.indexOf(")",index1);

		if( index1 < 0 && index2 < 0) return null;

		//Return expression between parentheses
		return input.substring(index1, index2+1);
	}



	/**
	 * Repeats reduction until the text is one operand, storing every binary EXPn step.
	 */
	private void addExpressionsOperator(String input) throws Exception{

		while((input = getExpressionOperator(input, true)) != null){

		}
	}

	/**
	 * Runs the same validation without storing anything, yet number still advances for each binary
	 * step.
	 */
	private void checkExpressionsOperator(String input) throws Exception{

		while((input = getExpressionOperator(input, false)) != null){

		}
	}

	/*
	 * Reduces the last binary operation of the input to a named expression (EXPn),
	 * storing it in the map when update is set
	 */
	private String getExpressionOperator(String input,boolean update) throws Exception {

		int index = -1;
		int numberOperators = getNumberLogicalOperators(input);
		String currentOperator = null;
		String currentLogicalOperator = null;
		int indexOperator;

		// The rightmost supported operator is chosen, so chains split at their last AND and reduce
		// left to right.
		for ( String logicalOperator : logicalOperators) {

			indexOperator = input.lastIndexOf(logicalOperator);

			if(indexOperator > index) {

				currentLogicalOperator = logicalOperator;
				index = indexOperator;
			}
		}

		/*
		 * CHECK AND FORMAT
		 */
		if( numberOperators == 0){

			// With no operator left, the text must be one operand, and control falls through to
			// return null, which ends the caller's loop.
			if( !input.matches(regex1)) throw new Exception();

		}else if(numberOperators == 1){

			String expressionName = "EXP" + ++number;
			String expressionValue  = input.trim().replace(currentLogicalOperator, 
					";" + currentLogicalOperator + ";");

			//Remove empty space
			expressionValue = expressionValue.replace(" ", "");

			// The tokens are left operand, operator word and right operand; each one failing its
			// pattern throws.
			String[] tokens = expressionValue.split(";");

			if( !tokens[0].matches(regex1)) throw new Exception();
			if( !tokens[1].matches(regex2)) throw new Exception();
			if( !tokens[2].matches(regex1)) throw new Exception();


			expressionValue = expressionValue.replace(";", " ");
			
			if(update)	map.put(expressionName, expressionValue);

			return expressionName;

		}else{

			if (index >= 0) {

				// Everything before the last operator is reduced recursively and replaced by the
				// returned name, e.g. "A AND B AND C" becomes "EXPk AND C".
				currentOperator = input.substring(0, index).trim();

				String result = getExpressionOperator(currentOperator,update);

				input = input.replace(currentOperator, result);

				return input;
			}

		}

		return null;

	}

	private int getNumberLogicalOperators(String input){

		int numberOperators = 0;

		for ( String currentLogicalOperator : logicalOperators) {

			int index = 0;

			// Occurrences are counted without overlap, and one at index 0 is skipped because the
			// loop requires index > 0.
			while( (index = input.indexOf(currentLogicalOperator, index) ) > 0){

				numberOperators++;
				
				index += currentLogicalOperator.length();
			}

		}

		return numberOperators;
	}


	private String format(String input) throws Exception{

		int indexOperator;

		for ( String currentLogicalOperator : logicalOperators) {

			indexOperator = input.lastIndexOf(currentLogicalOperator);

			// A one-operator value loses all spaces inside its operands and keeps single spaces
			// around AND; text with no operator is returned unchanged.
			if(indexOperator > 0) {

				/*
				 * CHECK AND FORMAT
				 */				
				String expressionValue  = input.trim().replace(currentLogicalOperator, 
						";" + currentLogicalOperator + ";");

				//Remove empty space
				expressionValue = expressionValue.replace(" ", "");

				String[] tokens = expressionValue.split(";");

				if( !tokens[0].matches(regex1)) throw new Exception();
				if( !tokens[1].matches(regex2)) throw new Exception();
				if( !tokens[2].matches(regex1)) throw new Exception();

				expressionValue = expressionValue.replace(";", " ");

				return expressionValue;
			}

		}

		return input;
	}

	/**
	 * Recursively expands EXP names through the map into fully bracketed text; with the earlier
	 * example, EXP2 becomes "((STAGE[1].GO AND STAGE[2].END) AND GROUP[3].SET_RED)".
	 */
	private String resolveExpression( String expression){


		for (String operator : logicalOperators) {

			/*
			 *  Surround the operator with ';' separators
			 *  Ex: "EXP1 AND EXP2" to "EXP1;AND;EXP2"
			 */
			expression = expression.replace(operator, ";" + operator.trim() + ";");
		}

		expression = expression.replace(" ", "");

		String[] tokens = expression.split(";");

		if(tokens.length == 0){

			tokens = expression.split(" ");

		}

		if( tokens.length == 1 ){

			if(tokens[0].contains("EXP")){

				// The '!' stays outside the expansion, so "!EXP1" becomes '!' followed by EXP1's
				// bracketed form.
				if(tokens[0].contains("!")){

					tokens[0] = "!" + resolveExpression( map.get(tokens[0].replace("!", "")));

				}else{

					tokens[0] = resolveExpression( map.get(tokens[0]));
				}
			}

			return  tokens[0];
		}

		// Operands without EXP, such as variable names, are left as plain text.
		if(tokens[0].contains("EXP")){

			tokens[0] = resolveExpression( tokens[0]);
		}


		if(tokens[2].contains("EXP")){

			tokens[2] = resolveExpression( tokens[2]);
		}


		return "(" + tokens[0].trim() + " " + tokens[1].trim() + " " + tokens[2].trim() + ")";
	}


}
