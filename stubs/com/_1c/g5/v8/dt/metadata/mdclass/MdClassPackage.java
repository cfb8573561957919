// Stand-in for the host: the metadata classes of the model.
package com._1c.g5.v8.dt.metadata.mdclass;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;

public interface MdClassPackage
{
    interface Literals
    {
        EClass BASIC_FORM = eClass("BasicForm"); //$NON-NLS-1$
        EClass BASIC_DB_OBJECT = eClass("BasicDbObject"); //$NON-NLS-1$
        EClass COMMON_COMMAND = eClass("CommonCommand"); //$NON-NLS-1$
        EClass INFORMATION_REGISTER = eClass("InformationRegister"); //$NON-NLS-1$
        EClass CONFIGURATION = eClass("Configuration"); //$NON-NLS-1$
        EClass SUBSYSTEM = eClass("Subsystem"); //$NON-NLS-1$
        EClass DOCUMENT_JOURNAL = eClass("DocumentJournal"); //$NON-NLS-1$
        EClass REPORT = eClass("Report"); //$NON-NLS-1$
        EClass EXTERNAL_REPORT = eClass("ExternalReport"); //$NON-NLS-1$
        EClass DATA_PROCESSOR = eClass("DataProcessor"); //$NON-NLS-1$
        EClass EXTERNAL_DATA_PROCESSOR = eClass("ExternalDataProcessor"); //$NON-NLS-1$
        EClass ACCUMULATION_REGISTER = eClass("AccumulationRegister"); //$NON-NLS-1$
        EClass TABLE = eClass("Table"); //$NON-NLS-1$
        EClass CUBE = eClass("Cube"); //$NON-NLS-1$
        EClass DIMENSION_TABLE = eClass("DimensionTable"); //$NON-NLS-1$
        EClass ACCOUNTING_REGISTER = eClass("AccountingRegister"); //$NON-NLS-1$
        EClass CALCULATION_REGISTER = eClass("CalculationRegister"); //$NON-NLS-1$
    }

    static EClass eClass(String name)
    {
        // Each literal here is a bare EClass that has only a name and no package or supertypes.
        // EMF-generated package literals, by contrast, are the classifiers of the registered
        // EPackage.
        EClass eClass = EcoreFactory.eINSTANCE.createEClass();
        eClass.setName(name);
        return eClass;
    }
}
