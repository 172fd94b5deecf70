/*
 * Evaluates an arithmetic string of decimal numbers, parentheses and the operators + - * / to a
 * float. The innermost bracket pair is solved first and its value is written back as six-decimal
 * text. This repeats until no "(" remains. Each bracket-free piece then goes through every
 * division, then every multiplication, each rewritten in place as a signed number, and finally all
 * remaining signed numbers are summed. Every step works on strings and recurses. Malformed input
 * throws IllegalArgumentException, a NumberFormatException from parsing, or an index error from
 * substring.
 */
package com.prirevan.gooddrivernew.model.bean.obd.can;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalculateExpression
{
    /**
     * Returns the float from calExpressionWidthKuohao; for example "2*(3+4)" yields 14.0, as
     * traced there.
     */
    public static float execute(String expression) throws Exception
    {
        return calExpressionWidthKuohao(expression);
    }

    /**
     * String twin of calExpressionWidthKuohao. It resolves brackets the same way but returns the
     * final value as six-decimal text from executeExpression.
     */
    private static String executeExpressionWidthKuohao(String expression)
    {
        // The rightmost "(" is picked so that the bracket being solved holds no other bracket.
        int kuoHaoStart = expression.lastIndexOf("(");
        if (kuoHaoStart >= 0) {
            String endStr = expression.substring(kuoHaoStart);
            int kuohaoEnd = endStr.indexOf(")");
            String kuohao = endStr.substring(1, kuohaoEnd);

            StringBuilder newExpression = new StringBuilder(expression.substring(0, kuoHaoStart));
            newExpression.append(executeExpression(kuohao));
            newExpression.append(expression.substring(kuoHaoStart + kuohaoEnd + 1));

            return executeExpressionWidthKuohao(newExpression.toString());
        }

        return executeExpression(expression);
    }

    private static float calExpressionWidthKuohao(String expression)
    {
        // The rightmost "(" has no "(" after it, so the first ")" after it is its partner and its
        // content is bracket-free. Example "2*(3+4)": start 2, endStr "(3+4)", kuohaoEnd 4, and
        // the content "3+4" evaluates to 7.0, so the string becomes "2*7.000000". With no ")"
        // after it, indexOf gives -1 and substring throws.
        int kuoHaoStart = expression.lastIndexOf("(");
        if (kuoHaoStart >= 0) {
            String endStr = expression.substring(kuoHaoStart);
            int kuohaoEnd = endStr.indexOf(")");
            String kuohao = endStr.substring(1, kuohaoEnd);

            StringBuilder newExpression = new StringBuilder(expression.substring(0, kuoHaoStart));
            // The inner value goes back as text so the later regex passes can read it; formatValue
            // keeps it plain decimal, with a leading "-" when negative.
            newExpression.append(formatValue(calExpression(kuohao)));
            // kuoHaoStart + kuohaoEnd is the index of ")" in the full string, so +1 resumes just
            // past it.
            newExpression.append(expression.substring(kuoHaoStart + kuohaoEnd + 1));

            // Each call removes one bracket pair, so the recursion depth equals the number of
            // pairs.
            return calExpressionWidthKuohao(newExpression.toString());
        }

        // No brackets are left; "2*7.000000" gives 14.0 through executeMultiply and
        // calAddSubtract.
        return calExpression(expression);
    }

    /**
     * String form of calExpression: the same division and multiplication passes, then the sum
     * formatted to six decimals.
     */
    private static String executeExpression(String expression)
    {
        String result = expression;

        result = executeDivide(result);
        result = executeMultiply(result);
        result = executeAddSubtract(result);

        return result;
    }

    /**
     * Quotients and products are first replaced by signed numbers, so the last pass only has to
     * add. Example "3-6/2": the divide pattern takes "-6/2" with its sign, giving "3-3.0", which
     * sums to 0.0.
     */
    private static float calExpression(String expression)
    {
        String result = expression;

        // All divisions run before any multiplication, each pass working left to right.
        result = executeDivide(result);
        result = executeMultiply(result);

        return calAddSubtract(result);
    }

    private static String executeDivide(String expression)
    {
        // Runs only when a "/" exists past index 0. A "/" that is not between two numbers leaves
        // the pattern unmatched and throws, with the expression as the message.
        if (expression.indexOf("/") > 0) {
            // The optional sign before each operand is part of the match, so "-6/2" divides -6 by
            // 2 and the minus is consumed rather than left as a subtraction.
            Pattern pattern = Pattern.compile("[\\-\\+]?\\d+(\\.\\d+)?\\/[\\-\\+]?\\d+(\\.\\d+)?");
            Matcher matcher = pattern.matcher(expression);

            if (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                // Mapping "/" to ";" and splitting yields the two operands with their own signs;
                // "-6/2" gives "-6" and "2".
                String[] str = expression.substring(start, end).replace("/", ";").split(";");

                StringBuilder newExpression = new StringBuilder(expression.substring(0, start));
                float result = Float.parseFloat(str[0]) / Float.parseFloat(str[1]);
                // Non-negative results get an explicit "+" so the value stays a separate addend
                // when joined to a preceding number: "3" + "+2.0" reads as 3 and +2.0.
                newExpression.append(result < 0 ? result + "" : ("+" + result));
                newExpression.append(expression.substring(end));

                // Recurses until no "/" remains past index 0; "8/2/2" becomes "+4.0/2" and then
                // "+2.0".
                return executeDivide(newExpression.toString());
            } else {
                throw new IllegalArgumentException(expression);
            }
        }

        return expression;
    }

    private static String executeMultiply(String expression)
    {
        // Same scheme as executeDivide applied to "*": "2*-3" becomes "-6.0" and "2*3" becomes
        // "+6.0", repeating until no "*" remains past index 0.
        if (expression.indexOf("*") > 0) {
            Pattern pattern = Pattern.compile("[\\-\\+]?\\d+(\\.\\d+)?\\*[\\-\\+]?\\d+(\\.\\d+)?");
            Matcher matcher = pattern.matcher(expression);

            if (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                String[] str = expression.substring(start, end).replace("*", ";").split(";");

                StringBuilder newExpression = new StringBuilder(expression.substring(0, start));
                float result = Float.parseFloat(str[0]) * Float.parseFloat(str[1]);
                newExpression.append(result < 0 ? result + "" : ("+" + result));
                newExpression.append(expression.substring(end));

                return executeMultiply(newExpression.toString());
            } else {
                throw new IllegalArgumentException(expression);
            }
        }

        return expression;
    }

    /**
     * Sums the remaining terms and returns the total as six-decimal text.
     */
    private static String executeAddSubtract(String expression)
    {
        return formatValue(calAddSubtract(expression));
    }

    /**
     * Reads every signed number from left to right and adds them. For example, "3-3.0+14.0" gives
     * 3 + (-3.0) + 14.0 = 14.0. Text without any digits throws IllegalArgumentException.
     */
    private static float calAddSubtract(String expression)
    {
        Pattern pattern = Pattern.compile("[\\-\\+]?\\d+(\\.\\d+)?");
        Matcher matcher = pattern.matcher(expression);

        if (matcher.find()) {
            float result = Float.parseFloat(expression.substring(matcher.start(), matcher.end()));
            while (matcher.find()) {
                result += Float.parseFloat(expression.substring(matcher.start(), matcher.end()));
            }
            return result;
        } else {
            throw new IllegalArgumentException(expression);
        }
    }

    /**
     * Division pass without operand signs: "6/4" is replaced by "1.500000", repeating until no
     * unsigned a/b pair remains. When nothing matches it returns the input instead of throwing.
     */
    @Deprecated
    private static String executeDivide1(String expression)
    {
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?\\/\\d+(\\.\\d+)?");
        Matcher matcher = pattern.matcher(expression);

        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            String[] str = expression.substring(start, end).replace("/", ";").split(";");

            StringBuilder newExpression = new StringBuilder(expression.substring(0, start));
            newExpression.append(formatValue(Float.parseFloat(str[0]) / Float.parseFloat(str[1])));
            newExpression.append(expression.substring(end));

            return executeDivide1(newExpression.toString());
        }

        return expression;
    }

    /**
     * Same as executeDivide1, for "*".
     */
    @Deprecated
    private static String executeMultiply1(String expression)
    {
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?\\*\\d+(\\.\\d+)?");
        Matcher matcher = pattern.matcher(expression);

        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            String[] str = expression.substring(start, end).replace("*", ";").split(";");

            StringBuilder newExpression = new StringBuilder(expression.substring(0, start));
            newExpression.append(formatValue(Float.parseFloat(str[0]) * Float.parseFloat(str[1])));
            newExpression.append(expression.substring(end));

            return executeMultiply1(newExpression.toString());
        }

        return expression;
    }

    /**
     * Subtracts the first unsigned a-b pair. A non-negative result simply replaces the pair. A
     * negative result in the middle replaces the pair and the character before it, so "1+2-5"
     * becomes "1-3.000000". A negative result at the start with text after it drops the character
     * after the pair and appends the result, so "2-5+1" becomes "1-3.000000". When the pair is the
     * whole string, the formatted result is returned directly.
     */
    @Deprecated
    private static String executeSubtract(String expression)
    {
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?\\-\\d+(\\.\\d+)?");
        Matcher matcher = pattern.matcher(expression);

        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            String[] str = expression.substring(start, end).replace("-", ";").split(";");

            float result = Float.parseFloat(str[0]) - Float.parseFloat(str[1]);

            String newExpression;
            if (result < 0) {
                if (start == 0) {
                    if (end == expression.length()) {
                        return formatValue(result);
                    } else {
                        newExpression = expression.substring(end + 1) + formatValue(result);
                    }
                } else {
                    newExpression = expression.substring(0, start - 1) + formatValue(result) + expression.substring(end);
                }
            } else {
                newExpression = expression.substring(0, start) + formatValue(result) + expression.substring(end);
            }

            return executeSubtract(newExpression);
        }

        return expression;
    }

    /**
     * Adds the first unsigned a+b pair and repeats: "1+2+3" gives "3.000000+3" and then
     * "6.000000".
     */
    @Deprecated
    private static String executeAdd(String expression)
    {
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?\\+\\d+(\\.\\d+)?");
        Matcher matcher = pattern.matcher(expression);

        if (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            String[] str = expression.substring(start, end).replace("+", ";").split(";");

            StringBuilder newExpression = new StringBuilder(expression.substring(0, start));
            newExpression.append(formatValue(Float.parseFloat(str[0]) + Float.parseFloat(str[1])));
            newExpression.append(expression.substring(end));

            return executeAdd(newExpression.toString());
        }

        return expression;
    }

    /**
     * Folds the two leading terms into one, left to right. For "-2-3+4" it takes "-2-3", splits at
     * the last "-" into -2 and -3, continues with "-5.000000+4", and ends at "-1.000000". It uses
     * the text from index 0 to the match end, so it expects the match to start the string.
     */
    @Deprecated
    private static String executeAddSubtract1(String expression)
    {
        Pattern pattern = Pattern.compile("[\\-]?\\d+(\\.\\d+)?[\\-\\+]\\d+(\\.\\d+)?");
        Matcher matcher = pattern.matcher(expression);

        if (matcher.find()) {
            int end = matcher.end();

            String msg = expression.substring(0, end);
            String[] str;
            if (msg.contains("+")) {
                str = msg.replace("+", ";").split(";");
            } else {
                int index = msg.lastIndexOf("-");
                str = new String[]{
                        msg.substring(0, index),
                        msg.substring(index)
                };
            }

            return executeAddSubtract1(formatValue(Float.parseFloat(str[0]) + Float.parseFloat(str[1])) + expression.substring(end));
        }

        return expression;
    }

    private static String formatValue(float value)
    {
        // Always six decimals, e.g. 2.5f formats as "2.500000"; the root locale keeps the dot
        // decimal separator that the parsers here expect.
        return String.format(Locale.ROOT, "%1.6f", value);
    }
}
