/*
 * Static helpers for numeric conversions: grouped and two-decimal formatting, rounding and
 * truncation, picking bytes and bits out of ints and longs, joining bytes or 16-bit registers into
 * ints, and mapping digits to and from their ASCII codes. toIntArray writes fixed-width ASCII
 * digit fields, optionally signed, and IntArrayToDouble and IntArrayToLong read them back. The
 * only state is the two DecimalFormat instances shared by the formatting methods.
 */
package art.library.utils.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {
	/**
	 * Groups thousands using the default locale's separator and shows no decimals. For example,
	 * 1234567 prints as 1,234,567 in an English locale.
	 */
	private static DecimalFormat formato1=new DecimalFormat("###,###,###,###");
	/**
	 * Always prints two decimals and at least one integer digit, using DecimalFormat's default
	 * HALF_EVEN rounding. For example, 0.5 gives 0.50 and 1234.567 gives 1,234.57.
	 */
	private static DecimalFormat formato2=new DecimalFormat("###,###,###,##0.00");
	public static String getNumberMiles(int numero) {
		return formato1.format(numero);
	}	
	public static String getNumberMiles(long numero) {
		return formato1.format(numero);
	}	
	public static String getFloat2decimals(double numero) {
		return formato2.format(numero);
	}	
	public static double round(double d, int decimales) {
		// Uses banker's rounding, so round(2.5, 0) is 2.0.
		return round(d,decimales,RoundingMode.HALF_EVEN);
	}	
	public static double round(double d, int decimales, RoundingMode rmode) {
		 // A negative number of decimals is rejected.
		 if (decimales < 0) throw new IllegalArgumentException();
		 // new BigDecimal(double) keeps the exact binary value. So round(2.675, 2, HALF_UP) gives
		 // 2.67, because 2.675 is stored slightly below itself.
		 BigDecimal bd = new BigDecimal(d);
		 bd = bd.setScale(decimales, rmode);
		 return bd.doubleValue();
	}
	public static int lowByte(int valor){
		return valor & 0xFF; 
	}
	public static int highByte(int valor){
		return (valor >> 8) & 0xFF;
	}
	/**
	 * byteN returns bits 8*(N-1) to 8*N-1, so byte2(0x1234) is 0x12; lowByte and highByte return
	 * the same as byte1 and byte2.
	 */
	public static int byte1(int valor){
		return valor & 0xFF;
	}
	public static int byte2(int valor){
		return (valor >> 8) & 0xFF;
	}	
	public static int byte3(int valor){
		return (valor >> 16) & 0xFF;
	}
	public static int byte4(int valor){
		return (valor >> 24) & 0xFF;
	}
	/**
	 * The long versions read the upper four bytes, so byte8 returns bits 56 to 63.
	 */
	public static long byte5(long valor){
		return (valor >> 32) & 0xFF;
	}
	public static long byte6(long valor){
		return (valor >> 40) & 0xFF;
	}
	public static long byte7(long valor){
		return (valor >> 48) & 0xFF;
	}
	public static long byte8(long valor){
		return (valor >> 56) & 0xFF;
	}
 
	/**
	 * Maps a signed byte to the range 0 to 255, so -1 becomes 255 and -128 becomes 128.
	 */
	public static int byteToInt(byte valor){
		int res=valor;
		if(res<0)res=256+res;
		return res;
	}
	

	/**
	 * Turns a digit 0 to 9 into its ASCII code, so 7 becomes 55; any other value passes through
	 * unchanged. AsciiToInt does the reverse.
	 */
	public static int IntToAscii(int valor){
		if(valor>=0&&valor<=9){
			return (valor+48);
		}
		return valor;
	}
	public static int AsciiToInt(int valor){
		if(valor>=48&&valor<=57){
			return (valor-48);
		}
		return valor;
	}	
	/**
	 * Maps the six listed negative values to the codes given, and every other value is returned
	 * unchanged.
	 */
	public static int translate(int valor){
		switch(valor){
			case -95:{ return 173;} //¡
			case -65:{ return 168;} //¿
			case -57:{ return 128;} //Ç
			case -47:{ return 165;} //Ñ
			case -25:{ return 135;} //ç
			case -15:{ return 164;} //ñ
		}
		return valor;
	}
	/**
	 * Scales by 10^decimales, truncates toward zero, and zero-pads to enteros+decimales digits,
	 * plus one for the sign. For example, 12.5 with 3, 1 and true gives "+0125", or "0125" without
	 * the sign. The characters come back as int codes, and any exception gives an empty array.
	 */
	public static int[] toIntArray(double valor, int enteros, int decimales, boolean signo){
		try{
			double divisor=Math.pow(10, decimales);
			int numero=(int)(valor*divisor);
			String texto="";
			if(signo){
				texto=String.format("%+0"+(enteros+decimales+1)+"d", numero);
			}else{
				texto=String.format("%0"+(enteros+decimales)+"d", numero);	
			}			
			return ArrayUtils.toIntArray(texto.getBytes());		
		}catch(Exception e){
			e.printStackTrace();
		}
		return new int[0];
	}
	/**
	 * With signo, the first element is the sign and a leading '-' (45) negates the result. The
	 * remaining digits are parsed as an int and divided by 10^decimales, so "+0125" with 1 decimal
	 * gives 12.5. Parse errors propagate to the caller.
	 */
	public static double IntArrayToDouble(int[] valor, int enteros, int decimales, boolean signo) throws Exception{
		try{
				double divisor=Math.pow(10, decimales);
				int inicio=0;
				int count=valor.length;
				double multiplicador=1.0;
				if(signo){
					if(valor[0]==45){
						multiplicador=-1.0;
					}
					inicio=1;
					count=valor.length-1;
					
				}
				
				String texto=new String(ArrayUtils.toByteArray(valor),inicio,count);
				int v= Integer.parseInt(texto);
				double d=v/divisor;						
				return d*multiplicador;
		}catch(Exception e){
			throw e;
		}
	}
	/**
	 * Reads the same layout as a whole number, so "-0125" gives -125. Any exception is printed and
	 * 0 is returned.
	 */
	public static long IntArrayToLong(int[] valor, int enteros, int decimales, boolean signo){
		try{
				double divisor=Math.pow(10, decimales);
				int inicio=0;
				int count=valor.length;
				if(signo){				
					inicio=1;
					count=valor.length-1;
					
				}
				
				String texto=new String(ArrayUtils.toByteArray(valor),inicio,count);
				long v= Long.parseLong(texto);						
				if(signo&&valor[0]==45)v=-v;
				return v;
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Uses 2^bit as the mask, so getBit(5, 2) is 1 because 5 is binary 101.
	 */
	public static int getBit(int valor, int bit){
		double aux=Math.pow(2, bit);
		long v=valor&(long)aux;
		if(v!=0)return 1;
		return 0;
	}
	/**
	 * Joins numeroRegistros consecutive 16-bit registers starting at posicion, with the first
	 * register most significant. For example, {0x0001, 0x0002} gives 0x00010002. The values are
	 * added without masking.
	 */
	public static int getWord(int[] valores, int posicion, int numeroRegistros){
		int valor=0;
		int[] registros=new int[numeroRegistros];
		System.arraycopy(valores,posicion,registros, 0,numeroRegistros);
		for(int i=0;i<registros.length;i++){
			int desplazamiento=16*(registros.length-i-1);
			valor=valor+(registros[i]<<desplazamiento);
		}
		return valor;
	}
	/**
	 * True if any bit among the lowest numeroBits that is set in mascara goes from 0 in actual to
	 * 1 in nuevo. For example, actual 0b01, nuevo 0b11 and mask 0b10 gives true.
	 */
	public static boolean bitActivado(int actual, int nuevo, int mascara, int numeroBits){
		for(int i=0;i<numeroBits;i++){
			int bit=1<<i;
			int bitMascara=(mascara&bit);
			if(bitMascara!=0){
				int bitActual=(actual&bit);
				int bitNuevo=(nuevo&bit);
				if(bitActual==0&&bitNuevo!=0) return true;
			}
		}
		return false;
	}
	/**
	 * Returns +bit when that bit rises, -bit when it falls, and 0 otherwise. For example, a rising
	 * bit at position 3 gives 8.
	 */
	public static int cambioBit(int actual, int nuevo, int desplazamiento){
		int bit=1<<desplazamiento;
		int bitActual=(actual&bit);
		int bitNuevo=(nuevo&bit);
		if(bitActual==0&&bitNuevo!=0) return bit;
		if(bitActual!=0&&bitNuevo==0) return -bit;
		return 0;
	}
	/**
	 * Big-endian join of the two low bytes, so getInt(0x12, 0x34) is 0x1234.
	 */
	public static int getInt(int i1, int i2){
		int resultado=0;
		resultado=(i1&0xFF)<<8;
		resultado+=i2&0xFF;
		return resultado;
	}
	public static int getInt(int i1, int i2, int i3, int i4){
		int resultado=(i1&0xFF)<<24;
		resultado+=(i2&0xFF)<<16;
		resultado+=(i3&0xFF)<<8;
		resultado+=i4&0xFF;
		return resultado;
	}	
	/**
	 * Computes valor*i2/i1 and rounds up. For example, (3, 10, 1) gives ceil(3.33), which is 4. An
	 * i1 of zero does not throw: a positive product yields Integer.MAX_VALUE.
	 */
	public static int regla3(int i1, int i2, int valor){
		double resultado=0.0;
		resultado=((double)valor*i2)/i1;
		return (int)Math.ceil(resultado);
	}
	
	/**
	 * Turns a digit 0 to 15 into its uppercase hex ASCII code, and other values return as given.
	 * No path throws the declared Exception.
	 */
	public static int intToHex(int valor)throws Exception{
		if(valor==0)return 48; //0
		if(valor==1)return 49; //1
		if(valor==2)return 50; //2
		if(valor==3)return 51; //3
		if(valor==4)return 52; //4
		if(valor==5)return 53; //5
		if(valor==6)return 54; //6
		if(valor==7)return 55; //7
		if(valor==8)return 56; //8
		if(valor==9)return 57; //9
		if(valor==10)return 65; //A
		if(valor==11)return 66; //B
		if(valor==12)return 67; //C
		if(valor==13)return 68; //D
		if(valor==14)return 69; //E
		if(valor==15)return 70; //F
		return valor;
	}
	public static int hexToInt(int valor)throws Exception{
		if(valor==48)return 0;// 0
		if(valor==49)return 1;// 1
		if(valor==50)return 2;// 2
		if(valor==51)return 3;// 3
		if(valor==52)return 4;// 4
		if(valor==53)return 5;// 5
		if(valor==54)return 6;// 6
		if(valor==55)return 7;// 7
		if(valor==56)return 8;// 8
		if(valor==57)return 9;// 9
		if(valor==65)return 10;// A
		if(valor==66)return 11;// B
		if(valor==67)return 12;// C
		if(valor==68)return 13;// D
		if(valor==69)return 14;// E
		if(valor==70)return 15;// F
		return valor;
	}

	/**
	 * The int cast truncates toward zero instead of rounding. For example, 2.789 at 2 decimals
	 * gives 2.78, and -2.789 gives -2.78.
	 */
	public static float ajustarDecimales(float valor, int decimales) {			
			float res=valor;					
			float div=(float)Math.pow(10d, decimales);		
			int aux=(int)(valor*div);			
			res=aux/div;			
			return res;
		}
	public static double ajustarDecimales(double valor, int decimales) {			
		double res=valor;					
		double div=Math.pow(10d, decimales);		
		int aux=(int)(valor*div);			
		res=aux/div;			
		return res;
	}
	/**
	 * Accepts upper and lower case hex letters; codes that are not hex digits are returned as
	 * given.
	 */
	public static int HexAsciiToInt(int value){
		if(value>=48&&value<=57)return value-48;
		if(value>=65&&value<=70){
			switch(value){
				case 65:{return 10;} //A
				case 66:{return 11;} //B
				case 67:{return 12;} //C
				case 68:{return 13;} //D
				case 69:{return 14;} //E
				case 70:{return 15;} //F
			}
		}else if(value>=97&&value<=102){
			switch(value){
				case 97:{return 10;} //a
				case 98:{return 11;} //b
				case 99:{return 12;} //c
				case 100:{return 13;} //d
				case 101:{return 14;} //e
				case 102:{return 15;} //f
			}
		}
		return value;
	}		
	/**
	 * Same mapping, but returns -1 for any code that is not a hex digit.
	 */
	public static int HexAsciiToInt2(int value){
		if(value>=48&&value<=57)return value-48;
		if(value>=65&&value<=70){
			switch(value){
				case 65:{return 10;} //A
				case 66:{return 11;} //B
				case 67:{return 12;} //C
				case 68:{return 13;} //D
				case 69:{return 14;} //E
				case 70:{return 15;} //F
			}
		}else if(value>=97&&value<=102){
			switch(value){
				case 97:{return 10;} //a
				case 98:{return 11;} //b
				case 99:{return 12;} //c
				case 100:{return 13;} //d
				case 101:{return 14;} //e
				case 102:{return 15;} //f
			}
		}
		return -1;
	}	
	/**
	 * Uppercase only. Values outside 0 to 15 return '0' (48), the same result as for 0.
	 */
	public static int IntToHexAscii(int value){
		switch(value){
			case 0:{return 48;}
			case 1:{return 49;}
			case 2:{return 50;}
			case 3:{return 51;}
			case 4:{return 52;}
			case 5:{return 53;}
			case 6:{return 54;}
			case 7:{return 55;}
			case 8:{return 56;}
			case 9:{return 57;}
			case 10:{return 65;}
			case 11:{return 66;}
			case 12:{return 67;}
			case 13:{return 68;}
			case 14:{return 69;}
			case 15:{return 70;}				
		}
		return '0';
	}		
}
