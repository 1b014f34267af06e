package br.com.fenretia.VemovelFull2;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.sql.SQL;

public class cabped extends Activity implements B4AActivity{
	public static cabped mostCurrent;
	public static BA processBA;
	public static SQL database;
	public static SQL.CursorWrapper cursor;
	public static int codigoTabela2;
	public static String gsD = "";
	BA activityBA;
	ActivityWrapper _activity;
	

public anywheresoftware.b4a.objects.SpinnerWrapper _cmbtabela = null;
public main mainRef;
public biblio biblioRef;
public buscaclientes buscaClientesRef;
  
// Fills the price table spinner and stores the selected table code.
public static String loadTabelas(final int tabela) throws Exception {
		// Profile 'S' reads one table per row of cadtpg2. Any other profile gets seven fixed
		// entries, built from columns DESCRICAO1..DESCRICAO7.
		if (mostCurrent.mainRef.perfilUsuario==BA.ObjectToChar("S")) {
			 
			 // Tables come one per row from cadtpg2
			 mostCurrent._cmbtabela.Clear();
						
			 cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(database.ExecQuery("SELECT distinct cadtpg2.[controle], cadtpg2.[DESCRICAO1] FROM cadtpg2 order by DESCRICAO1")));
			
			// On an empty result only the warnings show. alertText and main.tabelaSelecionada keep
			// their earlier values.
			if (cursor.getRowCount()==0) {
				   
				    mostCurrent.biblioRef.showEmptyWarning(mostCurrent.activityBA);
					Common.Msgbox(BA.ObjectToCharSequence("Atenção, TABELAS em Branco, verifique"), BA.ObjectToCharSequence("Alerta"), mostCurrent.activityBA);  
					cursor.Close();
										
			}
			else {
			int saveIndex = 0;
			for (int i =0;i<=cursor.getRowCount()-1;i++) {
						  cursor.setPosition(i);
					
						try{
							mostCurrent._cmbtabela.Add((mostCurrent.biblioRef.formatTableCode(mostCurrent.activityBA,cursor.GetString("controle").trim()))+"-"+cursor.GetString("DESCRICAO1"));} 
					
						
						catch (Exception e) {
							processBA.setLastException(e);
							Common.Msgbox(BA.ObjectToCharSequence("A OPÇÃO VENDEDOR SELECIONA TABELA ESTÁ HABILITADA MAIS NÃO EXISTEM TABELAS"), BA.ObjectToCharSequence("Erro Multiplas Tabelas"), mostCurrent.activityBA);
							mostCurrent._activity.Finish();
							Common.StartActivity(processBA, (Object)(main.getObject()));
						           
						}
						 if (tabela>0) {
							 // The row is matched against codigoTabela2 as it stood on entry, not
							 // against tabela. If no row matches, saveIndex stays 0 and the first
							 // entry is selected.
							 if (mostCurrent.biblioRef.toInt(mostCurrent.activityBA, cursor.GetString("controle").trim())==codigoTabela2) {
								
								saveIndex = i;
							  }
						  }
						
						// With no table requested, the first row in DESCRICAO1 order becomes the
						// default, and its code is stored in codigoTabela2.
						if ((i==0)&&(tabela==0)) {
							buscaclientes.alertText=("T"+(cursor.GetString("controle").trim()+gsD));
							codigoTabela2=mostCurrent.biblioRef.toInt(mostCurrent.activityBA, cursor.GetString("controle").trim());
							
						}
			}
			if (tabela>0) {
				// The requested code is padded to 8 characters before the "T" prefix.
				buscaclientes.alertText=("T"+(mostCurrent.biblioRef.padToLength(mostCurrent.activityBA, mostCurrent.biblioRef.intToString(mostCurrent.activityBA, tabela).trim(), 8)+gsD));
				codigoTabela2=tabela;
				mostCurrent._cmbtabela.setSelectedIndex(saveIndex);
				// The spinner stays editable only when the previous profile was also 'S'.
				if (mostCurrent.mainRef.perfilAnterior!=BA.ObjectToChar("S")) {
					 
					
					mostCurrent._cmbtabela.setEnabled(false);}
			}
			
			cursor.Close();
			main.tabelaSelecionada = buscaclientes.alertText;
			}
			
		}
		else {		
				
			// All tables are columns DESCRICAO1..DESCRICAO7 of cadtpg2
			 mostCurrent._cmbtabela.Clear();
			cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(database.ExecQuery("SELECT * FROM cadtpg2")));
			
			if (cursor.getRowCount()==0) {
				Common.Msgbox(BA.ObjectToCharSequence("Atenção, TABELAS em Branco, verifique"), BA.ObjectToCharSequence("Alerta"), mostCurrent.activityBA);
				cursor.Close();
			}
			else {
				// Each entry falls back to "TABELA n" when its column can't be read, so this
				// branch always adds seven entries.
				try{
					mostCurrent._cmbtabela.Add("1"+"-"+cursor.GetString("DESCRICAO1"));}
				catch (Exception e) {
					processBA.setLastException(e);
					mostCurrent._cmbtabela.Add("1"+"-"+"TABELA 1");
				}
				try{
					
					mostCurrent._cmbtabela.Add("2"+"-"+cursor.GetString("DESCRICAO2"));}
			
				catch (Exception e) {
					processBA.setLastException(e);
					
					mostCurrent._cmbtabela.Add("2"+"-"+"TABELA 2");
				}
				try{
					
					mostCurrent._cmbtabela.Add("3"+"-"+cursor.GetString("DESCRICAO3"));}
				
				catch (Exception e) {
					processBA.setLastException(e);
					mostCurrent._cmbtabela.Add("3"+"-"+"TABELA 3");
				}
				
				try{
					
					mostCurrent._cmbtabela.Add("4"+"-"+cursor.GetString("DESCRICAO4"));}
				
			
				catch (Exception e) {
					processBA.setLastException(e);
					
					mostCurrent._cmbtabela.Add("4"+"-"+"TABELA 4");
				}
				
				try{				
					mostCurrent._cmbtabela.Add("5"+"-"+cursor.GetString("DESCRICAO5"));}
			
				catch (Exception e) {
					processBA.setLastException(e);
					
					mostCurrent._cmbtabela.Add("5"+"-"+"TABELA 5");
				}
				
				try{
					    
						mostCurrent._cmbtabela.Add("6"+"-"+cursor.GetString("DESCRICAO6"));}
			    
				catch (Exception e) {
					processBA.setLastException(e);
					
					mostCurrent._cmbtabela.Add("6"+"-"+"TABELA 6");
				}
				try{
				
					mostCurrent._cmbtabela.Add("7"+"-"+cursor.GetString("DESCRICAO7"));}
						
				catch (Exception e) {
					processBA.setLastException(e);
						
					mostCurrent._cmbtabela.Add("7"+"-"+"TABELA 7");
				}
			}
			
		
			if (tabela>0) {
				buscaclientes.alertText=("<T"+mostCurrent.biblioRef.intToString(mostCurrent.activityBA, tabela)+">"+gsD);
				// Entries 1..7 sit at indexes 0..6, so tabela must be between 1 and 7 here.
				mostCurrent._cmbtabela.setSelectedIndex(tabela-1);
				  if (mostCurrent.mainRef.perfilAnterior!=BA.ObjectToChar("S")) {
					  
					  mostCurrent._cmbtabela.setEnabled(false);}
                
                // Column mode keeps no table code in codigoTabela2; the choice lives only in
                // alertText.
                codigoTabela2=0;
                main.tabelaSelecionada = buscaclientes.alertText;
			}
			
			if (tabela==0) {
				// With no table requested, column mode defaults to table 1.
				buscaclientes.alertText=("<T1>"+gsD);
                codigoTabela2=0;
                main.tabelaSelecionada = buscaclientes.alertText;
				
			}
		
			cursor.Close();
		}
		
		// The result is always an empty string; callers read the choice from alertText and
		// main.tabelaSelecionada.
		return "";
	}
}
