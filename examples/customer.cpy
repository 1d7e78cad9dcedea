      * Customer record: a nested group, an OCCURS, an ODO,
      * a VALUE and an 88 level.
       01  CUSTOMER.
           05  CUST-ID             PIC 9(6).
           05  CUST-NAME           PIC X(20) VALUE 'UNKNOWN'.
           05  CUST-STATUS         PIC X.
               88  CUST-ACTIVE     VALUE 'A'.
           05  CUST-BALANCE        PIC S9(7)V99 COMP-3.
           05  CUST-ADDRESS.
               10  STREET          PIC X(30).
               10  CITY            PIC X(20).
           05  PHONE-NUMBERS       PIC X(12) OCCURS 3 TIMES.
           05  ORDER-COUNT         PIC S9(4) COMP.
           05  ORDER-AMOUNTS       PIC S9(5)V99 COMP-3
                   OCCURS 1 TO 10 TIMES DEPENDING ON ORDER-COUNT.
