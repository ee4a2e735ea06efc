/*
 * Converts between the raw M-table array and the K data (primary, letter, name) of a
 * subcontroller's stable phases. deserialize reads a phase count, then for each phase its number,
 * primary, letter and a string, and attaches a new M_Phase_K to the phase found by that number. If
 * that pass throws, deserializeOld rereads the array from the start in a layout with no string
 * field. serialize writes the same layout in list order, framed by STX and EOB12/ETX.
 */
package art.library.model.devices.colors.controller.M.tables.subcontroller.K;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;
import art.library.model.devices.colors.controller.M.configuration.M_Phase_K;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;
import art.library.model.devices.colors.controller.M.tables.M_TableWriter;

public class M_Table_Phases_K extends M_Table {

	public M_Table_Phases_K() {
		name = "M-Table-Stable phases K";
	}

	//Load
	public void load(int[] data) {
		// Only the base class is involved; deserialize later parses the inherited data field.
		super.load(data);
	}

	/*
	 *  Deserialize - Convert M-table array to configuration
	 */
	public void deserialize(
			M_ControllerConfiguration controllerConfiguration, 
			M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {

		super.deserialize(controllerConfiguration, subcontrollerConfiguration);

		// Any exception in this pass restarts parsing in the old layout from the first element; K
		// objects already attached to earlier phases stay unless the old pass replaces them.
		try{

			M_TableReader reader = new M_TableReader(data);

			int numberOfPhases = reader.read();

			for (int i = 0; i < numberOfPhases; i++) {

				//Phase number
				int phaseNumber = reader.read();
				
				//Get stable phase
				M_Phase phase =  subcontrollerConfiguration.getPhaseStable(phaseNumber);

				//primary
				int primary = reader.read();

				//letter
				int letter = reader.read();
				
				//name
				String name = reader.readString();

				// K data is created when both codes are positive or a name is present; e.g.
				// primary 2, letter 0, name "" creates nothing and leaves any existing phase.k
				// untouched.
				if((primary > 0 && letter > 0) || name.length() > 0 ){

					//CREATE K
					phase.k = new M_Phase_K();

					phase.k.primary = primary;		
					phase.k.letter = letter;
					phase.k.name = name;

				}
			}

		}catch(Exception ex){

			//Try to read the old format without names
			deserializeOld(controllerConfiguration, subcontrollerConfiguration);

		}
	}
	
	/*
	 *  Deserialize OLD - Convert M-table array to configuration
	 */	
	private void deserializeOld(
			M_ControllerConfiguration controllerConfiguration, 
			M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {

		try{

			M_TableReader reader = new M_TableReader(data);

			int numberOfPhases = reader.read();

			for (int i = 0; i < numberOfPhases; i++) {

				//Phase number
				int phaseNumber = reader.read();
				
				//Get stable phase
				M_Phase phase =  subcontrollerConfiguration.getPhaseStable(phaseNumber);

				//primary
				int primary = reader.read();

				//letter
				int letter = reader.read();

				// Without a name field, only a positive primary and a positive letter create K
				// data, and the name is stored as an empty string.
				if((primary > 0 && letter > 0)){

					//CREATE K
					phase.k = new M_Phase_K();

					phase.k.primary = primary;		
					phase.k.letter = letter;
					phase.k.name = "";

				}
			}

		}catch(Exception ex){

			// A failure in both layouts surfaces as one localized message; the original exception
			// is dropped.
			throw new Exception(  Model.configuration.getMessage("Stable phases K. Data error") );	
		}

	}

	/*
	 *  Serialize - Convert configuration to M-table array
	 */
	public byte[] serialize(
			M_ControllerConfiguration controllerConfiguration, 
			M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {


		// With no stable phases, emptyTable supplies the whole output for this subcontroller
		// number.
		if ( subcontrollerConfiguration.lphaseStable.size() <= 0) return emptyTable(subcontrollerConfiguration.number ,15);

		//Create writer
		M_TableWriter writer = new M_TableWriter();

		try{

			//STX
			writer.STX() ;

			//Subcontroller number
			writer.write(subcontrollerConfiguration.number);

			//Table N
			writer.write(78);

			//NUMBER OF PHASES STABLE
			writer.write(subcontrollerConfiguration.lphaseStable.size());

			// Each entry is number, primary, letter, name, matching what deserialize reads after
			// the count.
			for (int i = 0; i < subcontrollerConfiguration.lphaseStable.size(); i++) {

				M_Phase phase = subcontrollerConfiguration.lphaseStable.get(i);

				//Phase number
				writer.write( phase.number );

				//k
				if( phase.k == null){

					//primary
					writer.write( 0 );						
					//letter
					writer.write(0);
					//name
					writer.writeString("");

				}else{				

					//primary
					writer.write( phase.k.primary );						
					//letter
					writer.write(phase.k.letter);
					//name
					if(phase.k.name == null) {
						// A null name is written as an empty string, so every entry keeps the same
						// fields.
						writer.writeString("");
					}else {
						writer.writeString(phase.k.name);
					}	

				}
			}

			//EOB (12)
			writer.EOB12();

			//ETX
			writer.ETX();

		}catch(Exception ex){	
			throw new Exception( Model.configuration.getMessage("Dynamic Stable phases K. Data error"));
		}

		return writer.toByteArray();

	}
}
